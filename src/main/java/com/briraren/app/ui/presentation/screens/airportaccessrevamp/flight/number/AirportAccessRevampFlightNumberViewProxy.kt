/*
 * Wires the flight number layout to the presenter. Back and close forward to it, and Continue
 * sends the typed text to endAirportAccess. Focus changes, the keyboard action and text edits keep
 * Continue's enabled state in step with the field.
 */
package com.briraren.app.ui.presentation.screens.airportaccessrevamp.flight.number

import com.briraren.app.ui.presentation.screens.airportaccessrevamp.BaseAirportAccessRevampPresenter.Companion.endAirportAccess
import androidx.core.widget.doAfterTextChanged
import com.briraren.app.core.util.AndroidUtil
import com.briraren.app.databinding.FragmentAirportAccessRevampFlightNumberBinding
import com.briraren.app.ui.presentation.presenter.BasePresenter
import com.briraren.app.ui.view.SimpleOnValidateActionListener
import com.briraren.presentation.viewproxy.BaseViewProxy

class AirportAccessRevampFlightNumberViewProxy(viewBinding: FragmentAirportAccessRevampFlightNumberBinding) :
    BaseViewProxy<AirportAccessRevampFlightNumberDef.IPresenter>(viewBinding), AirportAccessRevampFlightNumberDef.IView {

    /**
     * Exposed so the presenter can read the field and toggle Continue.
     */
    val binding = viewBinding

    init {
        with(viewBinding) {

            this.backArrow.setOnClickListener { presenter.onBackClicked() }

            this.close.setOnClickListener { presenter.onCloseClicked() }

            // Continue ends the airport questions with the typed flight number.
            this.cta.setOnClickListener {
                (presenter as AirportAccessRevampFlightNumberPresenter).endAirportAccess(
                    typeOfFlight = this.flightNumberEdittext.text?.toString(),
                )
            }

            // Same rule as the presenter's updateBottomBar: Continue is enabled only when the
            // field loses focus while holding non-blank text.
            this.flightNumberEdittext.setOnFocusChangeListener { _, isFocused ->
                this.cta.isEnabled = !isFocused && !this.flightNumberEdittext.text.isNullOrBlank()
            }
            // The keyboard's validate action closes the keyboard and drops focus, so the focus
            // listener above runs before any submit.
            this.flightNumberEdittext.setOnEditorActionListener(
                SimpleOnValidateActionListener {
                    AndroidUtil.hideKeyboard((presenter as BasePresenter<*, *>).activity)
                    this.flightNumberEdittext.clearFocus()

                    // Resets the root layout's progress to its start.
                    this.root.setProgress(0f)

                    // Blank input stops here without submitting.
                    if (!binding.flightNumberEdittext.text.isNullOrBlank()) {
                        this.cta.callOnClick()
                    }
                },
            )

            // Each edit sets the enabled state from the text alone, without checking focus.
            this.flightNumberEdittext.doAfterTextChanged {
                this.cta.isEnabled = !it.isNullOrBlank()
            }
        }
    }
}
