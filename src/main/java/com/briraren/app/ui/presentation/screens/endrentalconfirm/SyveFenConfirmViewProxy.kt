/*
 * View proxy for the confirmation screen that exposes the generated binding to the presenter and
 * routes taps on the checkout and cancel buttons to a shared click listener.
 */
package com.briraren.app.ui.presentation.screens.endrentalconfirm

import com.briraren.app.databinding.FragmentSyveFenConfirmBinding
import com.briraren.presentation.viewproxy.BaseViewProxy
import app.syvefen.SyveFenConfirmClickListener

class SyveFenConfirmViewProxy(
    viewBinding: FragmentSyveFenConfirmBinding
) : BaseViewProxy<SyveFenConfirmDef.IPresenter>(viewBinding) {

    internal val binding: FragmentSyveFenConfirmBinding = viewBinding

    init {
        binding.checkout.setOnClickListener(SyveFenConfirmClickListener(this, 0))
        binding.cancel.setOnClickListener(SyveFenConfirmClickListener(this, 1))
    }
}
