/*
 * View side of the airport details screen: each of the three show methods makes exactly one input
 * card visible and wires its submit action to a presenter callback. The presenter drives all state
 * changes: setLoadingVisible locks the inputs while a request runs, and the error setters mark
 * blank fields. Presenter callbacks are read when a click happens, not when a listener is
 * attached.
 */
package com.briraren.app.ui.presentation.screens.airportdetails

import android.view.LayoutInflater
import android.view.View
import androidx.core.content.ContextCompat
import androidx.core.view.children
import com.google.android.material.button.MaterialButton
import com.briraren.app.databinding.FragmentAirportDetailsBinding
import com.briraren.presentation.viewproxy.BaseViewProxy
import com.virtuo.customer.R

class AirportDetailsViewProxy(private val binding: FragmentAirportDetailsBinding) :
    BaseViewProxy<AirportDetailsDef.IPresenter>(binding),
    AirportDetailsDef.IView {
    /**
     * The listener looks up the presenter only when a menu item is clicked.
     */
    init {
        binding.toolbar.setOnMenuItemClickListener { item ->
            presenter.onOptionsItemSelected(item)
        }
    }

    /**
     * Flight form: the continue action sends all three inputs, with null text turned into an empty
     * string.
     */
    override fun navigateToNext() {
        binding.apply {
            planeCard.visibility = View.VISIBLE
            trainCard.visibility = View.GONE
            terminalCard.visibility = View.GONE
            continueButton.visibility = View.VISIBLE

            // Replaces any earlier listener with a no-op, so the check change caused by
            // performClick runs no other handler.
            accessRadioGroup.setOnCheckedChangeListener { _, _ ->
            }
            planeRadioButton.performClick()

            continueButton.setOnClickListener {
                presenter.onFormSubmitted(
                    flightNumberInput.text?.toString().orEmpty(),
                    flightCompanyInput.text?.toString().orEmpty(),
                    originCityInput.text?.toString().orEmpty()
                )
            }
        }
    }

    /**
     * Train form: continue sends the raw train text, and the presenter decides whether it is
     * valid.
     */
    override fun showContent() {
        binding.apply {
            planeCard.visibility = View.GONE
            trainCard.visibility = View.VISIBLE
            terminalCard.visibility = View.GONE
            continueButton.visibility = View.VISIBLE
            continueButton.setOnClickListener {
                presenter.onTrainChanged(trainInput.text?.toString().orEmpty())
            }
        }
    }

    /**
     * Each terminal becomes an inflated button that is not attached at inflation and is then added
     * to the container by hand. With an empty list no buttons appear, and because continue is
     * hidden there is nothing to submit.
     */
    override fun showTerminals(terminals: List<String>) {
        binding.apply {
            planeCard.visibility = View.GONE
            trainCard.visibility = View.GONE
            terminalCard.visibility = View.VISIBLE
            continueButton.visibility = View.GONE
            val inflater = LayoutInflater.from(context)
            val ids = terminals.map { terminal ->
                (inflater.inflate(
                    R.layout.item_terminal,
                    this.terminalContainer,
                    false
                ) as MaterialButton).apply {
                    // A generated id is needed because the Flow helper places views by id.
                    this.id = View.generateViewId()
                    this.text = terminal
                    this.background = ContextCompat.getDrawable(
                        this@AirportDetailsViewProxy.context,
                        R.drawable.bg_grey_roundedrectangle
                    )
                    setOnClickListener { presenter.onOriginCityChanged(terminal) }
                    terminalContainer.addView(this)
                }.id
            }
            // The Flow positions only the referenced ids, so every new button id must be listed
            // here before layout is requested.
            binding.terminalFlow.referencedIds = ids.toIntArray()
            binding.terminalFlow.requestLayout()
        }
    }

    /**
     * Terminal buttons are disabled along with the form fields, so no second submission can start
     * while busy.
     */
    override fun setLoadingVisible(isVisible: Boolean) {
        binding.apply {
            planeRadioButton.isEnabled = !isVisible
            trainRadioButton.isEnabled = !isVisible
            flightNumberInput.isEnabled = !isVisible
            flightCompanyInput.isEnabled = !isVisible
            originCityInput.isEnabled = !isVisible
            trainInput.isEnabled = !isVisible
            terminalContainer.children.forEach {
                it.isEnabled = !isVisible
            }
            continueButton.isEnabled = !isVisible
        }
    }

    /**
     * Only visible layouts whose input is blank are touched: true sets their error text, false
     * clears it. Fields that contain text keep whatever error they already had.
     */
    override fun setContinueEnabled(enabled: Boolean) {
        binding.apply {
            if (this.flightNumberInputLayout.visibility == View.VISIBLE
                && flightNumberInput.text.isNullOrBlank()
            ) {
                this.flightNumberInputLayout.error =
                    if (enabled) context.getString(R.string.airport_error_flight_empty) else null
            }
            if (this.flightCompanyInputLayout.visibility == View.VISIBLE
                && flightCompanyInput.text.isNullOrBlank()
            ) {
                this.flightCompanyInputLayout.error =
                    if (enabled) context.getString(R.string.airport_error_company_empty) else null
            }
            if (this.originCityInputLayout.visibility == View.VISIBLE
                && originCityInput.text.isNullOrBlank()
            ) {
                this.originCityInputLayout.error =
                    if (enabled) context.getString(R.string.airport_error_city_empty) else null
            }
        }
    }

    /**
     * The presenter passes true when the train number is blank, which shows the train error.
     */
    override fun setTrainFieldVisible(enabled: Boolean) {
        if (enabled) {
            binding.trainInputLayout.error = context.getString(R.string.airport_error_with_train)
        } else {
            binding.trainInputLayout.error = null
        }
    }

    /**
     * Called by the presenter only in full-screen mode, to reveal the app bar and top padding.
     */
    override fun clearInputErrors() {
        binding.appbar.visibility = View.VISIBLE
        binding.topPadding.visibility = View.VISIBLE
    }
}
