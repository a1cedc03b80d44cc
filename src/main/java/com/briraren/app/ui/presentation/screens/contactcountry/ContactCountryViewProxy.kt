/*
 * Owns the country-contact layout and its recycler adapter. The close button goes back through the
 * presenter's activity. The adapter turns the presenter-built list into header rows and contact
 * rows. Each contact row shows a localized country name and a flag looked up by resource name, and
 * opens the contact when tapped.
 */
package com.briraren.app.ui.presentation.screens.contactcountry

import android.view.LayoutInflater
import android.view.ViewGroup
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.briraren.app.core.util.openContact
import com.briraren.app.databinding.FragmentContactCountryBinding
import com.briraren.app.databinding.ItemContactCountryBinding
import com.briraren.app.databinding.ItemHelpSectionHeaderBinding
import com.briraren.app.ui.presentation.presenter.BasePresenter
import com.briraren.app.ui.presentation.screens.help.HelpCenterContactItem
import com.briraren.app.ui.presentation.screens.help.HelpCenterListItem
import com.briraren.app.ui.presentation.screens.help.HelpCenterSectionHeader
import com.briraren.app.ui.presentation.screens.help.HelpSectionHeaderViewHolder
import com.briraren.presentation.viewproxy.BaseViewProxy
import java.util.Locale

class ContactCountryViewProxy(
  val viewBinding: FragmentContactCountryBinding
) : BaseViewProxy<ContactCountryDef.IPresenter>(
  viewBinding
) {

  init {
    // Closing assumes the presenter is a BasePresenter with an attached activity; the cast and !!
    // throw otherwise.
    viewBinding.appBarLayout.setOnCloseClickListener { (presenter as BasePresenter<*, *>).activity!!.onBackPressed() }
  }


  inner class CountryContactsAdapter(private val contacts: ArrayList<HelpCenterListItem>) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    private val inflater: LayoutInflater = LayoutInflater.from(context)

    override fun getItemCount() = contacts.size
    /**
     * Each item supplies its own view type, and onCreateViewHolder picks the holder class from it.
     */
    override fun getItemViewType(position: Int) = contacts[position].viewType

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
      // 2 is the section header view type
      return if (viewType == 2) {
        HelpSectionHeaderViewHolder(
          ItemHelpSectionHeaderBinding.inflate(
            inflater,
            parent,
            false
          )
        )
      } else {
        // Any view type other than the header gets a contact row holder.
        CountryContactViewHolder(
          ItemContactCountryBinding.inflate(
            inflater,
            parent,
            false
          )
        )
      }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
      val element = contacts[position]
      // Binding checks both the item type and the holder type, so a mismatched pair leaves the
      // holder unbound.
      if (element is HelpCenterContactItem && holder is CountryContactViewHolder) {
        val contact = element.contact
        with (holder.viewBinding) {
          // A locale with an empty language and only a country code gives the country name in the
          // default locale, e.g. "FR" shown as "France" under an English default.
          countryNameTextview.text = Locale("", contact.country).displayCountry
          // Flag drawables are named "flag_<lowercase country code>"
          countryFlagImageview.setImageResource(
            context.resources.getIdentifier(
              "flag_" + contact.country.lowercase(
                Locale.getDefault()
              ), "drawable", context.packageName
            )
          )
        }

        with (holder.itemView) {
          // Tapping anywhere on the row passes the contact to openContact with the row's own
          // context.
          setOnClickListener { contact.openContact(context) }
        }

        with (holder.viewBinding.separator) {
          // Both branches are set because holders are recycled; otherwise a hidden separator could
          // carry over to a middle row.
          visibility = if (element.isLastOfSection) View.GONE else View.VISIBLE
        }
      } else if (element is HelpCenterSectionHeader && holder is HelpSectionHeaderViewHolder) {
        holder.bind(element)
      }
    }
  }

  /**
   * Keeps the row binding so onBindViewHolder can reach the name, flag and separator views.
   */
  inner class CountryContactViewHolder(val viewBinding: ItemContactCountryBinding)
    : RecyclerView.ViewHolder(viewBinding.root)
}
