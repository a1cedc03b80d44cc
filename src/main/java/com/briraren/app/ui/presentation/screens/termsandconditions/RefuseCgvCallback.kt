/*
 * Fills the terms-refusal confirmation dialog and, once its button is pressed, records the refusal
 * through the presenter's data provider and hands navigation back to the presenter.
 */
package com.briraren.app.ui.presentation.screens.termsandconditions

import android.app.Dialog
import com.briraren.app.core.util.DialogUtil
import com.briraren.app.databinding.DialogConfirmationMessageBinding
import com.virtuo.customer.R

internal class RefuseCgvCallback(private val presenter: TermsAndConditionsPresenter) : DialogUtil.DialogBindingCallback<DialogConfirmationMessageBinding> {

    override fun bind(dialogViewBinding: DialogConfirmationMessageBinding, dialog: Dialog) {
        with(dialogViewBinding) {
            confirmationMessageTextview.setText(R.string.terms_decline_message)
            validButton.setOnClickListener {
                dialog.dismiss()
                (presenter.dataProvider as TermsAndConditionsDataProvider).validCgv(false)
                presenter.mandatory = false
                presenter.proceedAfterTerms()
            }
        }
    }
}
