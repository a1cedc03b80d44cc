/*
 * View proxy for the airline form. It wires the back, close and call to action buttons to one
 * click listener class told apart by index. It animates and scrolls the layout while either text
 * field has focus, and re-checks the button after each edit. The keyboard's validate action on the
 * origin field submits the form, and the presenter reads binding and isFormValid to gate the same
 * button.
 */
package com.briraren.app.ui.presentation.screens.airportaccessrevamp.flight.company

import android.text.Editable
import android.view.View
import androidx.core.widget.doAfterTextChanged
import com.briraren.app.core.util.AndroidUtil
import com.briraren.app.databinding.FragmentAirportAccessRevampFlightCompanyBinding
import com.briraren.app.ui.presentation.presenter.BasePresenter
import com.briraren.app.ui.view.SimpleOnValidateActionListener
import com.briraren.presentation.viewproxy.BaseViewProxy
import ui.listeners.AirportAccessRevampFlightCompanyClickListener
import ui.listeners.FunctionFocusChangeListener

class AirportAccessRevampFlightCompanyViewProxy(viewBinding: FragmentAirportAccessRevampFlightCompanyBinding) :
    BaseViewProxy<AirportAccessRevampFlightCompanyDef.IPresenter>(viewBinding),
    AirportAccessRevampFlightCompanyDef.IView {

    val binding: FragmentAirportAccessRevampFlightCompanyBinding = viewBinding

    fun isFormValid(): Boolean {
        // Valid only when both fields hold non-blank text; a field containing only spaces counts
        // as empty.
        return !binding.flightOriginEdittext.text.isNullOrBlank() && !binding.flightCompanyEdittext.text.isNullOrBlank()
    }

    init {
        // 0: back arrow, 1: close, 2: call to action
        binding.backArrow.setOnClickListener(AirportAccessRevampFlightCompanyClickListener(this, 0))
        binding.close.setOnClickListener(AirportAccessRevampFlightCompanyClickListener(this, 1))
        binding.cta.setOnClickListener(AirportAccessRevampFlightCompanyClickListener(this, 2))

        // Shared by both fields, it ignores the event's arguments and checks the focus of both
        // fields, so the layout stays expanded and scrolled down while either one holds focus.
        val focusListener: (View, Boolean) -> Unit = { _, _ ->
            if (binding.flightOriginEdittext.hasFocus() || binding.flightCompanyEdittext.hasFocus()) {
                binding.root.transitionToEnd()
                binding.scrollView.scrollTo(0, binding.scrollView.maxScrollAmount)
            } else {
                // With neither field focused, the transition and the scroll are both reset to the
                // start.
                binding.root.setProgress(0f)
                binding.scrollView.scrollTo(0, 0)
            }
        }

        binding.flightOriginEdittext.onFocusChangeListener = FunctionFocusChangeListener(0, focusListener)
        binding.flightCompanyEdittext.onFocusChangeListener = FunctionFocusChangeListener(1, focusListener)

        // Runs after each edit of either field, so the button tracks validity immediately; it does
        // not consider the presenter's busy state.
        val onTextChangedListener: (text: Editable?) -> Unit = {
            binding.cta.isEnabled = isFormValid()
        }
        binding.flightOriginEdittext.doAfterTextChanged(onTextChangedListener)
        binding.flightCompanyEdittext.doAfterTextChanged(onTextChangedListener)

        // Validating from the keyboard hides it, clears focus and resets the transition, then
        // submits through the button's own click listener only when both fields are filled;
        // otherwise the keyboard just closes.
        binding.flightOriginEdittext.setOnEditorActionListener(
            SimpleOnValidateActionListener {
                AndroidUtil.hideKeyboard((presenter as BasePresenter<*, *>).activity)

                binding.flightOriginEdittext.clearFocus()
                binding.root.setProgress(0f)

                if (isFormValid()) {
                    binding.cta.callOnClick()
                }
            }
        )
    }
}
