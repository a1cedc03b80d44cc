/*
 * Binds the away screen's widgets to its presenter. The toolbar menu closes the screen, the
 * confirm button sends the damages switch state, and the switch drives whether confirm is enabled.
 * The confirm label gets emphasis styling.
 */
package com.briraren.app.ui.presentation.screens.endrentalaway

import com.briraren.app.databinding.FragmentSyveFenAwayBinding
import com.briraren.app.ui.util.VirtuoEmphasizeText
import com.briraren.app.ui.util.applyToButton
import com.briraren.presentation.viewproxy.BaseViewProxy
import com.virtuo.customer.R

class SyveFenAwayViewProxy(viewBinding: FragmentSyveFenAwayBinding) : BaseViewProxy<SyveFenAwayDef.IPresenter>(viewBinding) {

    init {
        // Returning true marks the menu click as handled; calls through presenter?. are dropped
        // while no presenter is attached.
        viewBinding.matToolbar.setOnMenuItemClickListener {
            presenter?.onCloseClicked()
            true
        }
        viewBinding.confirm.setOnClickListener {
            presenter?.onConfirmClicked(viewBinding.damagesSwitch.isChecked)
        }
        // Reads isChecked again instead of using the listener arguments; confirm's enabled state
        // is set here only after the switch changes.
        viewBinding.damagesSwitch.setOnCheckedChangeListener { _, _ ->
            viewBinding.confirm.isEnabled = viewBinding.damagesSwitch.isChecked
        }

        // The text is fully configured, string then italic emphasis style, before applyToButton
        // puts it on the confirm button.
        val cta = VirtuoEmphasizeText.create(context)
        cta.setText(R.string.end_rental_cta)
        cta.emphasisAppearance = R.style.TextAppearance_Phoenix_RoundedButton_Italic
        cta.applyToButton(viewBinding.confirm)

    }
}
