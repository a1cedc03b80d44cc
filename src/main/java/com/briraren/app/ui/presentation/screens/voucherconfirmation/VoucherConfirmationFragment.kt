/*
 * Shows the voucher confirmation popin as a blurred fragment whose presenter combines a new data
 * provider, a view proxy and the fragment's lifecycle scope.
 */
package com.briraren.app.ui.presentation.screens.voucherconfirmation

import android.view.View
import androidx.lifecycle.lifecycleScope
import com.briraren.app.databinding.PopinVoucherConfirmationBinding
import com.briraren.app.ui.fragment.BlurredFragment
import com.briraren.app.ui.presentation.presenter.BasePresenter
import com.virtuo.customer.R

class VoucherConfirmationFragment : BlurredFragment() {

    override val layoutId: Int get() = R.layout.popin_voucher_confirmation

    /**
     * The binding is made from the already inflated view passed in, and lifecycleScope ties the
     * presenter's coroutines to this fragment.
     */
    override fun createPresenter(view: View): BasePresenter<*, *> {
        return VoucherConfirmationPresenter(
            VoucherConfirmationDataProvider(),
            VoucherConfirmationViewProxy(PopinVoucherConfirmationBinding.bind(view)),
            lifecycleScope
        )
    }
}
