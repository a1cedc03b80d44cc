package com.briraren.app.ui.presentation.screens.voucherconfirmation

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

    val picassoLoader: PicassoLoader by lazy {
        // Resolved on first access from the "environmentScope" scope, created if absent.
        getKoin().getOrCreateScope("environmentScope", named("Environment")).get<PicassoLoader>()
    }

    init {
        with(viewBinding) {
            // Menu item clicks and button clicks go straight to the presenter.
            matToolbar.setOnMenuItemClickListener { presenter.onMenuItemClick(it) }
            ctaButton.setOnClickListener { presenter.onClick(it) }
            val emphasizeText = VirtuoEmphasizeText.from(title.context)
            // The title is set once, at creation, as the burned-voucher text in italics.
            emphasizeText.append(R.string.voucher_burned_title)
            emphasizeText.italic(true)
            emphasizeText.applyTo(title)
        }
    }
}
