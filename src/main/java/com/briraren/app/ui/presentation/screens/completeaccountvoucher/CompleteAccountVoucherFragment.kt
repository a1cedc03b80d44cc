/*
 * Shows the voucher-completion popup on a blurred fragment, binding the inflated popin layout and
 * assembling a new data provider, a view proxy over that binding and the presenter.
 */
package com.briraren.app.ui.presentation.screens.completeaccountvoucher

import android.view.View
import com.briraren.app.databinding.PopinVoucherCompletePinBinding
import com.briraren.app.ui.fragment.BlurredFragment
import com.briraren.app.ui.presentation.presenter.BasePresenter
import com.virtuo.customer.R

class CompleteAccountVoucherFragment : BlurredFragment() {

    override val layoutId: Int
        get() = R.layout.popin_voucher_complete_pin

    override fun createPresenter(view: View): BasePresenter<*, *> {
        val dataProvider = CompleteAccountVoucherDataProvider()
        // bind expects the view inflated from layoutId, so layoutId and this binding class must
        // refer to the same layout.
        val binding = PopinVoucherCompletePinBinding.bind(view)
        val viewProxy = CompleteAccountVoucherViewProxy(binding)

        return CompleteAccountVoucherPresenter(dataProvider, viewProxy)
    }
}
