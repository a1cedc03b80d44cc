/*
 * View proxy that adds no methods; its constructor only attaches a CloseClickListener, built with
 * this proxy, to the action button.
 */
package com.briraren.app.ui.presentation.screens.cancelvoucherbookingerror

import closelisteners.CloseClickListener
import com.briraren.app.databinding.FragmentCancelVoucherBookingErrorBinding
import com.briraren.presentation.viewproxy.BaseViewProxy

class CancelVoucherBookingErrorViewProxy(
    viewBinding: FragmentCancelVoucherBookingErrorBinding
) : BaseViewProxy<CancelVoucherBookingErrorDef.IPresenter>(viewBinding), CancelVoucherBookingErrorDef.IView {

    init {
        viewBinding.actionButton.setOnClickListener(CloseClickListener(this))
    }
}
