/*
 * Binds the logout confirmation layout and attaches click listeners to its two buttons.
 */
package com.briraren.app.ui.presentation.screens.logoutconfirmation

import app.logout.click.LogoutConfirmationClickListener
import com.briraren.app.databinding.FragmentLogoutConfirmationBinding
import com.briraren.presentation.viewproxy.BaseViewProxy

class LogoutConfirmationViewProxy(viewBinding: FragmentLogoutConfirmationBinding) :
    BaseViewProxy<LogoutConfirmationDef.IPresenter>(viewBinding) {
    init {
        // Both buttons use the same listener class with this proxy and are told apart by the
        // integer: 0 for stay connected, 1 for disconnect.
        viewBinding.stayConnected.setOnClickListener(LogoutConfirmationClickListener(this, 0))
        viewBinding.disconnect.setOnClickListener(LogoutConfirmationClickListener(this, 1))
    }
}
