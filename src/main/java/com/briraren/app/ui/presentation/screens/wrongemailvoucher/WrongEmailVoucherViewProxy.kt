/*
 * Wraps the popin's binding and sends taps on its call-to-action button to a ScreenClickListener
 * built from this proxy and 5.
 */
package com.briraren.app.ui.presentation.screens.wrongemailvoucher

import cydelor.ScreenClickListener
import com.briraren.app.databinding.PopinVoucherWrongAccountBinding
import com.briraren.presentation.viewproxy.BaseViewProxy

class WrongEmailVoucherViewProxy(viewBinding: PopinVoucherWrongAccountBinding)
    : BaseViewProxy<WrongEmailVoucherDef.IPresenter>(viewBinding)
{

    init {
        viewBinding.ctaButton.setOnClickListener(ScreenClickListener(this, 5))
    }
}
