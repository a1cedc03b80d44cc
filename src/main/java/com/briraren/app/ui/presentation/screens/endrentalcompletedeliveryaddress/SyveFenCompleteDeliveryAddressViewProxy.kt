/*
 * Wraps the screen's view binding, wires its controls and turns a submit into a call to the
 * presenter's completeAddress. The toolbar menu goes back, and both the city field's keyboard
 * action and the confirm button submit. The listeners reach the presenter only when they fire, so
 * it must be attached by then.
 */
package com.briraren.app.ui.presentation.screens.endrentalcompletedeliveryaddress

import com.briraren.app.core.util.AndroidUtil
import com.briraren.app.databinding.FragmentSyveFenCompleteDeliveryAddressBinding
import com.briraren.app.ui.presentation.presenter.BasePresenter
import com.briraren.app.ui.view.OnValidateActionListener
import com.briraren.presentation.viewproxy.BaseViewProxy
import insets.WindowInsetsListener

class SyveFenCompleteDeliveryAddressViewProxy(viewBinding: FragmentSyveFenCompleteDeliveryAddressBinding) :
    BaseViewProxy<SyveFenCompleteDeliveryAddressDef.IPresenter>(viewBinding),
    SyveFenCompleteDeliveryAddressDef.IView {
    /**
     * A reference on the [FragmentSyveFenCompleteDeliveryAddressBinding] binding object. Allow us to easily
     * access the component in the view.
     */
    internal val binding = viewBinding

    init {
        with(viewBinding) {
            matToolbar.setOnMenuItemClickListener {
                (presenter as BasePresenter<*, *>).activity.onBackPressed()
                true
            }

            root.setOnApplyWindowInsetsListener(WindowInsetsListener())

            // The keyboard action always hides the keyboard but submits only while the confirm
            // button is enabled, so it cannot bypass whatever disables that button.
            city.setOnEditorActionListener(OnValidateActionListener {
                AndroidUtil.hideKeyboard((presenter as BasePresenter<*, *>).activity)
                if (binding.confirmButton.isEnabled) {
                    submitAddress()
                }
            })

            confirmButton.setOnClickListener { submitAddress() }
        }
    }

    /**
     * Reads the typed address and hands it to the presenter
     */
    fun submitAddress() {
        // Only the street number may be passed as null; the other fields become empty strings when
        // their text is null, to match the presenter's non-null parameters.
        val streetNumber = binding.streetNumber.text?.toString()
        val streetName = binding.streetName.text?.toString() ?: ""
        val zipCode = binding.zipCode.text?.toString() ?: ""
        val city = binding.city.text?.toString() ?: ""

        AndroidUtil.hideKeyboard((presenter as BasePresenter<*, *>).activity)

        (presenter as SyveFenCompleteDeliveryAddressPresenter).completeAddress(
            streetNumber,
            streetName,
            zipCode,
            city
        )
    }
}
