/*
 * On construction, wires the bookACar and close views to listeners that report back to this proxy.
 */
package com.briraren.app.ui.presentation.screens.melteren

import com.briraren.app.databinding.FragmentMelteRenBinding
import com.briraren.presentation.viewproxy.BaseViewProxy
import app.melteren.listener.MelteRenClickListener

class MelteRenViewProxy(viewBinding: FragmentMelteRenBinding): BaseViewProxy<MelteRenDef.IPresenter>(viewBinding) {

    init {
        with(viewBinding) {
            // Both buttons share one listener class, told apart only by the integer passed.
            bookACar.setOnClickListener(MelteRenClickListener(this@MelteRenViewProxy, 0))
            close.setOnClickListener(MelteRenClickListener(this@MelteRenViewProxy, 1))

        }
    }

}
