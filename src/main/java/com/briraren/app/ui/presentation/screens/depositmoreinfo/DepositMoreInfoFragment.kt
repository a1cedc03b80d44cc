/*
 * Bottom sheet that explains the booking deposit and can be dismissed by the user. It builds its
 * presenter from the layout binding and an optional start date read from its arguments.
 */
package com.briraren.app.ui.presentation.screens.depositmoreinfo

import android.view.View
import com.briraren.app.databinding.DialogDepositMoreInfoBinding
import com.briraren.app.ui.fragment.BaseBottomSheetDialogFragment
import com.briraren.app.ui.presentation.presenter.BasePresenter
import com.virtuo.customer.R

class DepositMoreInfoFragment : BaseBottomSheetDialogFragment() {

    override fun isDismissable(): Boolean {
        return true
    }

    override val layoutId = R.layout.dialog_deposit_more_info

    override fun createPresenter(view: View): BasePresenter<*, *> {
        val dataProvider = DepositMoreInfoDataProvider()
        // startDate might be null.
        val startDate = arguments?.getString(ARG_START_DATE)
        val binding = DialogDepositMoreInfoBinding.bind(view)
        val viewProxy = DepositMoreInfoViewProxy(binding, startDate)
        return DepositMoreInfoPresenter(dataProvider, viewProxy, this)
    }

    companion object {
        /**
         * Callers must store the start date string under this key for the dated description to
         * appear.
         */
        const val ARG_START_DATE = "param_date"
    }
}
