/*
 * Wraps the give-up screen's view binding and exposes it to the presenter. At construction it
 * routes the toolbar menu and the two buttons to their listeners.
 */
package com.briraren.app.ui.presentation.screens.bookinggiveup

import com.briraren.app.databinding.FragmentBookingGiveupBinding
import com.briraren.presentation.viewproxy.BaseViewProxy
import app.addcreditcard.ScreenActionListener

class BookingGiveUpViewProxy(viewBinding: FragmentBookingGiveupBinding) :
    BaseViewProxy<BookingGiveUpDef.IPresenter>(viewBinding), BookingGiveUpDef.IView {
    val binding: FragmentBookingGiveupBinding = viewBinding

    init {
        binding.run {
            matToolbar.setOnMenuItemClickListener(ScreenActionListener(this@BookingGiveUpViewProxy, 10))
            // Action 0 is the back step in BookingGiveUpClickListener; 1 reaches the mode-specific
            // branch, as would any non-zero value.
            cancelCurrentAction.setOnClickListener(BookingGiveUpClickListener(this@BookingGiveUpViewProxy, 0))
            confirmCurrentAction.setOnClickListener(BookingGiveUpClickListener(this@BookingGiveUpViewProxy, 1))
        }
    }

    fun setActionsEnabled(enable: Boolean) {
        binding.run {
            cancelCurrentAction.isEnabled = !enable
            confirmCurrentAction.isEnabled = !enable
        }
    }
}
