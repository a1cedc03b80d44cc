/*
 * Wires the business profile form and submits it. Text edits clear validation, remove errors from
 * filled fields and enable confirm only when both company name and billing address are non-blank.
 * Tapping the address field or its layout opens a place autocomplete screen instead.
 * validateAndSubmit flags blank fields or, once both are filled, disables confirm, shows loading
 * and hands name and VAT to the data provider. Each presenter cast assumes a
 * CreateBusinessProfilePresenter.
 */
package com.briraren.app.ui.presentation.screens.createproprofile

import android.text.Editable
import android.view.View
import androidx.core.os.bundleOf
import androidx.core.widget.doAfterTextChanged
import app.ui.clicks.ClickDispatcher
import com.briraren.app.core.util.AndroidUtil
import com.briraren.app.databinding.FragmentCreateBusinessProfileBinding
import com.briraren.app.ui.presentation.screens.placeautocomplete.PlaceAutocompleteFragment
import com.briraren.app.ui.view.OnValidateActionListener
import com.briraren.presentation.viewproxy.BaseViewProxy
import com.virtuo.customer.R
import app.clicks.createaccount.CloseMenuItemListener
import app.ui.listener.DispatchingClickListener

class CreateBusinessProfileViewProxy(viewBinding: FragmentCreateBusinessProfileBinding) : BaseViewProxy<CreateBusinessProfileDef.IPresenter>(viewBinding), CreateBusinessProfileDef.IView {
    /**
     * Kept as a field because validateAndSubmit reaches it through the presenter's view as well as
     * directly.
     */
    val binding = viewBinding

    init {
        binding.matToolbar.setOnMenuItemClickListener(CloseMenuItemListener(this, 4))

        // The keyboard action on the address field hides the keyboard via the presenter's activity
        // before validating, so errors are not hidden behind it.
        val validateActionListener = OnValidateActionListener {
            AndroidUtil.hideKeyboard(presenter.getActivity())
            validateAndSubmit()
        }
        binding.billingAddressEdittext.setOnEditorActionListener(validateActionListener)

        binding.confirmButton.setOnClickListener(
            DispatchingClickListener(
                this,
                6
            )
        )

        // The clicked view is ignored, so the edit text and its layout can share this action and
        // open the same screen.
        val showPlaceAutocompleteAction: (View?) -> Unit = { _ ->
            (presenter as CreateBusinessProfilePresenter).also { thisPresenter ->
                thisPresenter.clearValidation()
                thisPresenter.addFragment(
                    PlaceAutocompleteFragment().also {
                        // The mode argument tells the autocomplete fragment that the address is
                        // for business profile creation.
                        it.arguments = bundleOf(
                            "param_mode" to PlaceAutocompleteFragment.AutoCompleteAddressMode.User.BusinessProfileCreation
                        )
                    },
                    false
                )
            }
        }
        binding.billingAddressEdittext.setOnClickListener(ClickDispatcher(showPlaceAutocompleteAction, 3))
        binding.billingAddressLayout.setOnClickListener(ClickDispatcher(showPlaceAutocompleteAction, 4))

        // Runs after edits to either field and rechecks both, so an error is cleared only on a
        // filled field; for example, name "Acme" with an empty address clears the name error but
        // leaves confirm disabled.
        val textAfterChangeAction = { text: Editable? ->
            (presenter as CreateBusinessProfilePresenter).clearValidation()
            val companyNameFilled = !binding.companyNameEdittext.text.isNullOrBlank()
            if (companyNameFilled) binding.companyNameInputLayout.error = null
            val billingAddressFilled = !binding.billingAddressEdittext.text.isNullOrBlank()
            if (billingAddressFilled) binding.billingAddressLayout.error = null
            binding.confirmButton.isEnabled = companyNameFilled && billingAddressFilled
        }
        binding.companyNameEdittext.doAfterTextChanged(textAfterChangeAction)
        binding.billingAddressEdittext.doAfterTextChanged(textAfterChangeAction)
    }

    /**
     * Both fields are checked independently, so two blank fields show both errors at once.
     */
    fun validateAndSubmit() {
        val isCompanyNameFilled = !binding.companyNameEdittext.text.isNullOrBlank()
        if (!isCompanyNameFilled) {
            binding.companyNameInputLayout.error = context.getString(R.string.create_business_profile_company_error)
        }
        val isCompanyAddressFilled = !binding.billingAddressEdittext.text.isNullOrBlank()
        if (!isCompanyAddressFilled) {
            binding.billingAddressLayout.error = context.getString(R.string.create_business_profile_billing_address_error)
        }
        if (isCompanyNameFilled && isCompanyAddressFilled) {
            val thisPresenter = presenter as CreateBusinessProfilePresenter
            val companyName = binding.companyNameEdittext.text.toString()
            // The VAT number is not checked and is passed exactly as typed, possibly empty.
            val vatNumber = binding.vatEdittext.text.toString()
            // Block further submissions while the profile is being created
            (thisPresenter.view as CreateBusinessProfileViewProxy).binding.confirmButton.isEnabled = false
            thisPresenter.setLoading(true)
            (thisPresenter.dataProvider as CreateBusinessProfileDataProvider).onConfirm(companyName, vatNumber)
        }
    }
}
