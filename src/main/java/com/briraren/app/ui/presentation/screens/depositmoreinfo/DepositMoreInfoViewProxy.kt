/*
 * Binds the deposit info sheet. It wires the continue button to a dispatching click listener and
 * picks the description text by whether a start date was given.
 */
package com.briraren.app.ui.presentation.screens.depositmoreinfo

import app.ui.listener.DispatchingClickListener
import com.briraren.app.databinding.DialogDepositMoreInfoBinding
import com.briraren.presentation.viewproxy.BaseViewProxy
import com.virtuo.customer.R

class DepositMoreInfoViewProxy(viewBinding: DialogDepositMoreInfoBinding, startDate: String?) : BaseViewProxy<DepositMoreInfoDef.IPresenter>(viewBinding) {
    init {
        viewBinding.continueButton.setOnClickListener(DispatchingClickListener(this, 11))
        // The date string goes into the dated text as given, with no reformatting. When there is
        // no date, the immediate-deposit text is shown instead.
        if (startDate != null) {
            viewBinding.description.text = context
                .getString(R.string.confirm_booking_deposit_learn_more_description, startDate)
        } else {
            viewBinding.description.text = context.getString(R.string.confirm_booking_deposit_learn_more_immediate_description)
        }
    }
}
