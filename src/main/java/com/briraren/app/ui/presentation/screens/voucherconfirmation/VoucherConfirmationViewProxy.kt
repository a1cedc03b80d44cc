/*
 * Binds the voucher confirmation popin layout and exposes its binding and a PicassoLoader, which
 * the presenter uses to fill the view. It also wires the toolbar menu and the CTA button to their
 * listeners, and styles the title as italic emphasized text.
 */
package com.briraren.app.ui.presentation.screens.voucherconfirmation

import app.callback.CallbackDispatcher
import cydelor.ScreenClickListener
import com.briraren.app.databinding.PopinVoucherConfirmationBinding
import com.briraren.app.ui.util.PicassoLoader
import com.briraren.app.ui.util.VirtuoEmphasizeText
import com.briraren.presentation.viewproxy.BaseViewProxy
import com.virtuo.customer.R
import org.koin.core.qualifier.named

class VoucherConfirmationViewProxy(
    viewBinding: PopinVoucherConfirmationBinding
) : BaseViewProxy<VoucherConfirmationPresenter>(viewBinding) {

    val binding: PopinVoucherConfirmationBinding = viewBinding

    /**
     * The loader is resolved from the Koin "environmentScope" only on first use, which happens
     * during the presenter's init image load.
     */
    val picassoLoader: PicassoLoader by lazy {
        getKoin().getOrCreateScope("environmentScope", named("Environment")).get<PicassoLoader>()
    }

    init {
        with(viewBinding) {
            // The close item leaves the voucher flow for the bookings tab; the button moves the
            // flow on from the confirmation.
            matToolbar.setOnMenuItemClickListener(CallbackDispatcher(this@VoucherConfirmationViewProxy, 23))
            ctaButton.setOnClickListener(ScreenClickListener(this@VoucherConfirmationViewProxy, 4))
            // The text and the italic style are set on the helper first; applyTo runs last because
            // it writes the result into the title view.
            val emphasizeText = VirtuoEmphasizeText.from(title.context)
            emphasizeText.setText(R.string.voucher_burned_title)
            emphasizeText.setItalic(true)
            emphasizeText.applyTo(title)
        }
    }
}
