/*
 * Wires the give-up screen's toolbar close item and its save and quit buttons to listeners, each
 * given this proxy and a fixed index; save and quit share one listener class and differ only by
 * that index.
 */
package com.briraren.app.ui.presentation.screens.identitygiveup

import app.click.identitygiveup.IdentityGiveUpClickListener
import app.clicks.createaccount.CloseMenuItemListener
import com.briraren.app.databinding.FragmentIdentityGiveupBinding
import com.briraren.presentation.viewproxy.BaseViewProxy

class IdentityGiveUpViewProxy(viewBinding: FragmentIdentityGiveupBinding) :
    BaseViewProxy<IdentityGiveUpDef.IPresenter>(viewBinding) {

    init {
        viewBinding.matToolbar.setOnMenuItemClickListener(CloseMenuItemListener(this, 28))
        viewBinding.saveButton.setOnClickListener(IdentityGiveUpClickListener(this, 0))
        viewBinding.quitButton.setOnClickListener(IdentityGiveUpClickListener(this, 1))
    }
}
