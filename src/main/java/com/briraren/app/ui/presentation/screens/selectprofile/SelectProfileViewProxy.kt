/*
 * Builds the list of profile choices from the account types the user has. It inflates one cell for
 * each type in a fixed order (V4B, personal, pro) and adds each to the container, with a separator
 * after every cell not marked last. Each cell gets a click listener that passes its
 * SearchProfileType back to the presenter.
 */
package com.briraren.app.ui.presentation.screens.selectprofile

import android.view.LayoutInflater
import android.view.View
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout

import com.briraren.app.core.model.SearchProfileType
import com.briraren.app.databinding.FragmentSelectProfileBinding
import com.briraren.app.ui.view.RoundImageView
import com.briraren.presentation.viewproxy.BaseViewProxy
import com.virtuo.customer.R

class SelectProfileViewProxy(viewBinding: FragmentSelectProfileBinding) :
    BaseViewProxy<SelectProfileDef.IPresenter>(viewBinding), SelectProfileDef.IView
{
  private val binding =  viewBinding

  // Internal
  private fun addProfileItem(type: SearchProfileType, title: Int, subtitle: String?, image: Int, isLast: Boolean = false)
  {
    // Inflated without attaching so the cell takes the container's layout params; it is added
    // explicitly below, after being filled in.
    val cell = LayoutInflater.from(context).inflate(R.layout.item_profile_type, binding.profileListContainer, false) as ConstraintLayout

    // The !! makes a missing view id in item_profile_type throw at once.
    cell.findViewById<RoundImageView>(R.id.profile_imageview)!!.setImageResource(image)
    cell.findViewById<TextView>(R.id.profile_title_textview)!!.setText(title)
    cell.findViewById<TextView>(R.id.profile_subtitle_textview)!!.text = subtitle
    cell.setOnClickListener(ProfileTypeClickListener(this, type))

    binding.profileListContainer.addView(cell)

    // Example: with all three types, the container ends up with five children: V4B, separator,
    // personal, separator, pro.
    if (!isLast)
    {
      val separator = LayoutInflater.from(context).inflate(R.layout.item_profile_type_separator, binding.profileListContainer, false)
      binding.profileListContainer.addView(separator)
    }
  }

  fun showProfileOptions(isPerso: Boolean, isPro: Boolean, isV4b: Boolean) {
    if (isV4b)
    {
      // The V4B choice carries the user's company id, or an empty string when there is no user or
      // id; this needs the presenter to be a SelectProfilePresenter.
      addProfileItem(SearchProfileType.V4B((presenter as SelectProfilePresenter).dataProvider.getUser()?.companyId.orEmpty()),
                     R.string.switch_account_virtuo_for_business,
                     presenter.getSubtitle(),
                     R.drawable.bg_profile_type_v4b_rounded,
                     isLast = false)
    }

    if (isPerso)
    {
      addProfileItem(SearchProfileType.PERSO,
                     R.string.switch_account_perso,
                     context.getString(R.string.switch_account_perso_subtitle),
                     R.drawable.bg_profile_type_perso_rounded,
                     isLast = false)
    }

    if (isPro)
    {
      // The pro choice carries null and is the only one marked last.
      addProfileItem(SearchProfileType.PRO(null),
                     R.string.switch_account_pro,
                     context.getString(R.string.switch_account_pro_subtitle),
                     R.drawable.bg_profile_type_pro_rounded,
                     isLast = true)
    }
  }

  // Internal
  internal class ProfileTypeClickListener(val proxy: SelectProfileViewProxy, private val type: SearchProfileType) :
      View.OnClickListener
  {
    // Forwards the type this cell was built with to the proxy's presenter.
    override fun onClick(v: View)
    {
      proxy.presenter.selectProfileType(type)
    }
  }
}
