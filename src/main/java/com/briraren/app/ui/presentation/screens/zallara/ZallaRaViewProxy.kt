/*
 * Renders the id-type screen into its binding and wires its clicks. Each render first sets the
 * country button. It then picks one of two layouts by how many id types are offered: a
 * single-choice card with a fixed description, or a card of per-type buttons marking which are
 * offered and which is selected. It also records whether the choice can be confirmed and, once
 * confirmed, hides the progress bar and resizes the app bar.
 */
package com.briraren.app.ui.presentation.screens.zallara

import android.view.View.GONE
import android.view.View.VISIBLE
import androidx.core.content.ContextCompat
import app.addcreditcard.ScreenActionListener
import app.zallara.ZallaRaClickListener
import com.briraren.app.core.model.server.IdType
import com.briraren.app.core.util.AndroidUtil
import com.briraren.app.core.util.CountryUtil
import com.briraren.app.databinding.FragmentZallaRaBinding
import com.briraren.app.ui.presentation.screens.zallara.ZallaRaDef.IPresenter
import com.briraren.app.ui.presentation.screens.zallara.ZallaRaDef.IView
import com.briraren.presentation.viewproxy.BaseViewProxy
import com.virtuo.customer.R

class ZallaRaViewProxy(viewBinding: FragmentZallaRaBinding) :
    BaseViewProxy<IPresenter>(viewBinding), IView {
    val binding = viewBinding

    /**
     * Reset on every render. It is true whenever exactly one id type is offered; otherwise it is
     * true when any type is selected, even one missing from the offered list.
     */
    var isConfirmable = false

    /**
     * Wires the toolbar menu and the five buttons to listeners that each hold this proxy and a
     * fixed index.
     */
    init {
        binding.matToolbar.setOnMenuItemClickListener(ScreenActionListener(this, 21))
        binding.documentCountryButton.setOnClickListener(ZallaRaClickListener(this, 0))
        binding.idButton.setOnClickListener(ZallaRaClickListener(this, 1))
        binding.residencePermitButton.setOnClickListener(ZallaRaClickListener(this, 2))
        binding.passportButton.setOnClickListener(ZallaRaClickListener(this, 3))
        binding.confirmButton.setOnClickListener(ZallaRaClickListener(this, 4))
    }

    /** Shows a newly picked document country, with its id types and the current choice. */
    fun showCountry(
            countryCode: String?,
            countryName: String?,
            availableIdTypes: ArrayList<IdType>,
            selectedIdType: IdType.Type?,
            canContinue: Boolean
    ) = render(countryCode, countryName, availableIdTypes, selectedIdType, canContinue)

    fun render(
            userId: String?,
            countryName: String?,
            availableIdTypes: ArrayList<IdType>,
            selectedIdType: IdType.Type?,
            isConfirmed: Boolean
    ) {
        // userId carries the country code the presenter passes from the data provider. Null shows
        // the generic flag and the select-country prompt.
        if (userId === null) {
            binding.documentCountryButton
                    .setIcon(ContextCompat.getDrawable(context, R.drawable.ic_flag))
            binding.documentCountryButton
                    .setText(context.getString(R.string.create_account_select_country_title))
        } else {
            // The flag resource is looked up from both the code and the display name.
            val countryId = CountryUtil.getFlagResource(context, userId, countryName)
            binding.documentCountryButton
                    .setIcon(ContextCompat.getDrawable(context, countryId))
            binding.documentCountryButton.text = countryName
        }

        // With exactly one type there is nothing to pick, so confirm is enabled whatever
        // selectedIdType is. An empty list falls to the else branch, where all three buttons are
        // hidden and confirm stays disabled.
        if (availableIdTypes.size == 1) {
            binding.singleChoiceCard.visibility = VISIBLE
            binding.bottomCard.visibility = GONE
            // Passport and residence permit get their own label; every other type uses the generic
            // id label.
            val idName = StringBuilder(context.getString(R.string.identity_body)).append(" ").append(
                    when (availableIdTypes.last().type) {
                        IdType.Type.PASSPORT -> context.getString(R.string.identity_passport)
                        IdType.Type.RESIDENCE_PERMIT -> context.getString(R.string.identity_residence_permit)
                        else -> context.getString(R.string.identity_id)
                    })
            binding.documentImageview.setImageResource(R.drawable.ic_information)
            binding.documentTextview.text = idName.toString()
            isConfirmable = true
            binding.confirmButton.isEnabled = true
        } else {
            binding.bottomCard.visibility = VISIBLE
            binding.singleChoiceCard.visibility = GONE
            binding.idButton.isSelected = selectedIdType == IdType.Type.ID_CARD
            binding.idButton.visibility = if (availableIdTypes.any({ it -> it.type == IdType.Type.ID_CARD })) {
                VISIBLE
            } else {
                GONE
            }
            binding.residencePermitButton.isSelected =
                    selectedIdType == IdType.Type.RESIDENCE_PERMIT
            binding.residencePermitButton.visibility = if (availableIdTypes.any({ it -> it.type == IdType.Type.RESIDENCE_PERMIT }))
                VISIBLE
            else
                GONE
            binding.passportButton.isSelected = selectedIdType == IdType.Type.PASSPORT
            binding.passportButton.visibility = if (availableIdTypes.any { it -> it.type == IdType.Type.PASSPORT })
                VISIBLE
            else
                GONE
            // Example: with PASSPORT selected but only ID_CARD and RESIDENCE_PERMIT offered,
            // isConfirmable is true while the confirm button is disabled, because the button also
            // needs the selection to be among the offered types.
            isConfirmable = selectedIdType != null
            binding.confirmButton.isEnabled = selectedIdType != null
                    && availableIdTypes.any { it -> it.type == selectedIdType }
        }
        // Only a true value changes these views; a false one leaves the progress bar and app bar
        // as an earlier render left them.
        if (isConfirmed) {
            binding.progressBarContent.visibility = GONE
            binding.appbar.layoutParams.height = AndroidUtil.dpToPx(130).toInt()
        }
        binding.progressTextview.text = context.getString(R.string.subscription_step, 3, 4)
    }
}
