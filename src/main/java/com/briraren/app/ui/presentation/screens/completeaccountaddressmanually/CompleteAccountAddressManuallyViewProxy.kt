/*
 * The view proxy binds the address form. Its init wires the three click listeners and a watcher on
 * each text field. getUserAddress turns the fields into a UserAddress, showAddress writes one back
 * into them, and applyFieldVisibility shows or hides the floor and flat-number layouts. Every edit
 * recomputes whether confirm is enabled from the current field values. The country is not taken
 * from its text field, which holds a display name, but from the provider's stored code, so the
 * presenter must be attached before getUserAddress runs.
 */
package com.briraren.app.ui.presentation.screens.completeaccountaddressmanually

import androidx.core.view.isVisible
import androidx.core.widget.doAfterTextChanged
import com.briraren.app.core.model.AddressField
import com.briraren.app.core.model.UserAddress
import com.briraren.app.databinding.FragmentCompleteAccountAddressManuallyBinding
import com.briraren.app.ui.presentation.screens.completeaccountaddressmanually.CompleteAccountAddressManuallyDef.IPresenter
import com.briraren.app.ui.presentation.screens.completeaccountaddressmanually.CompleteAccountAddressManuallyDef.IView
import com.briraren.presentation.viewproxy.BaseViewProxy
import com.virtuo.customer.R
import java.util.Locale

class CompleteAccountAddressManuallyViewProxy(val viewBinding: FragmentCompleteAccountAddressManuallyBinding)
    : BaseViewProxy<IPresenter>(viewBinding), IView {

    init {
        // Disable view under tap interceptor
        viewBinding.tapInterceptor.setOnClickListener { }

        viewBinding.close.setOnClickListener(AddressFormClickListener(this, AddressFormClickListener.MODE_CLOSE))
        viewBinding.countryText.setOnClickListener(AddressFormClickListener(this, AddressFormClickListener.MODE_COUNTRY_SELECT))

        // A watcher fires on setText as well as on typing, so the CTA state also follows the
        // values that showAddress fills in.
        viewBinding.countryText.doAfterTextChanged { refreshCtaState() }
        viewBinding.addressText.doAfterTextChanged { refreshCtaState() }
        viewBinding.zipCodeText.doAfterTextChanged { refreshCtaState() }
        viewBinding.cityText.doAfterTextChanged { refreshCtaState() }
        viewBinding.floorText.doAfterTextChanged { refreshCtaState() }
        viewBinding.flatNumberText.doAfterTextChanged { refreshCtaState() }

        viewBinding.cta.setOnClickListener(AddressFormClickListener(this, AddressFormClickListener.MODE_CONFIRM))
    }

    private fun refreshCtaState() {
        // Confirm is enabled only when isComplete holds for the current field values.
        viewBinding.cta.isEnabled = getUserAddress().isComplete()
    }

    /**
     * The country field shows a display name, for example "France" for the stored code "FR", so
     * the code comes from the provider instead of the field.
     */
    fun getUserAddress() = UserAddress(
            addressLine = viewBinding.addressText.text?.toString().orEmpty(),
            city = viewBinding.cityText.text?.toString().orEmpty(),
            zipCode = viewBinding.zipCodeText.text?.toString().orEmpty(),
            country = ((presenter as CompleteAccountAddressManuallyPresenter).dataProvider as CompleteAccountAddressManuallyDataProvider)
                    .userAddress.country,
            floor = viewBinding.floorText.text?.toString(),
            flatNumber = viewBinding.flatNumberText.text?.toString(),
    )

    fun showAddress(userAddress: UserAddress) {
        val flatTitleHint = context.getString(R.string.address_form_flat_number_title)
        // When flat number is a default field, its hint becomes the title with a trailing
        // asterisk.
        if (userAddress.getDefaultFields().contains(AddressField.FLAT_NUMBER)) {
            viewBinding.flatNumberLayout.hint = "$flatTitleHint*"
        } else {
            viewBinding.flatNumberLayout.hint = flatTitleHint
        }

        // The display name comes from an empty-language Locale for the code, in the device's
        // default locale.
        viewBinding.countryText.setText(Locale("", userAddress.country).displayCountry)
        // Stored values are trimmed before display, and the watchers then check the trimmed text.
        viewBinding.addressText.setText(userAddress.addressLine.trim())
        viewBinding.zipCodeText.setText(userAddress.zipCode.trim())
        viewBinding.cityText.setText(userAddress.city.trim())
        viewBinding.flatNumberText.setText(userAddress.flatNumber?.trim())
        viewBinding.floorText.setText(userAddress.floor?.trim())
    }

    fun applyFieldVisibility(availableFields: ArrayList<AddressField>) {
        // Hiding a layout does not clear its text, and getUserAddress still reads the hidden floor
        // and flat fields.
        viewBinding.flatNumberLayout.isVisible = AddressField.FLAT_NUMBER in availableFields
        viewBinding.floorLayout.isVisible = AddressField.FLOOR in availableFields
    }
}
