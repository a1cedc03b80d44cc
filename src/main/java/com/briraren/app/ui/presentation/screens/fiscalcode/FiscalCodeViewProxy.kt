/*
 * Wires the popin's controls. The toolbar close button goes to the activity's back press through
 * the presenter. The opt-out and confirm buttons get FiscalCodeClickListener instances tagged 0
 * and 1. Text in the field drives whether confirm is enabled. The keyboard's validate action
 * reuses the confirm button's click, so both paths reach one handler.
 */
package com.briraren.app.ui.presentation.screens.fiscalcode

import com.briraren.app.databinding.PopinFiscalCodeBinding
import com.briraren.app.ui.presentation.presenter.BasePresenter
import com.briraren.app.ui.view.OnValidateActionListener
import com.briraren.app.ui.viewproxy.BasePopinViewProxy
import app.fiscalcode.listener.FiscalCodeClickListener

/**
 * View proxy class for Fiscal Code
 * Implementation of [BasePopinViewProxy] with [FiscalCodeDef.IPresenter]
 */
class FiscalCodeViewProxy(
    viewBinding: PopinFiscalCodeBinding,
) : BasePopinViewProxy<FiscalCodeDef.IPresenter>(viewBinding), FiscalCodeDef.IView {
    val binding: PopinFiscalCodeBinding = viewBinding

    init {
        binding.apply {
            // The cast needs a presenter that is a BasePresenter and is already attached when
            // close is tapped; otherwise the cast throws.
            BasePopinViewProxy.setCloseAction(matToolbar) {
                (presenter as BasePresenter<*, *>).activity.onBackPressed()
            }

            declareToNotHaveFiscalCode.setOnClickListener(
                FiscalCodeClickListener(this@FiscalCodeViewProxy, 0),
            )
            confirmButton.setOnClickListener(FiscalCodeClickListener(this@FiscalCodeViewProxy, 1))
            // Each edit enables confirm only for non-blank text, so "   " keeps it disabled, and
            // it clears any error set by setInError.
            fiscalCode.addAfterTextChangedListener { editable ->
                binding.confirmButton.isEnabled = !editable.isNullOrBlank()
                binding.fiscalCode.error = null
            }

            fiscalCode.setOnEditorActionListener(
                OnValidateActionListener {
                    binding.confirmButton.performClick()
                },
            )
        }
    }

    /** Shows the server's format error under the fiscal code field. */
    fun setInError(message: String) {
        binding.fiscalCode.error = message
    }
}
