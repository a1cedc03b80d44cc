/*
 * Wraps the screen binding and wires the two choice buttons to the shared click listener. It also
 * exposes the binding so the presenter can fill it.
 */
package com.briraren.app.ui.presentation.screens.belvotor

import app.belvotor.BelvoTorClickListener
import com.briraren.app.databinding.FragmentBelvoTorBinding
import com.briraren.presentation.viewproxy.BaseViewProxy

class BelvoTorViewProxy(viewBinding: FragmentBelvoTorBinding) : BaseViewProxy<BelvoTorDef.IPresenter>(viewBinding) {
    val binding: FragmentBelvoTorBinding

    init {
        binding = viewBinding.apply {
            // Menu clicks are reported as handled, with no other action.
            matToolbar.setOnMenuItemClickListener { true }
            // Each button passes this proxy with its own index: 0 for refuse and 1 for adding
            // protection.
            refuse.setOnClickListener(BelvoTorClickListener(this@BelvoTorViewProxy, 0))
            addProtection.setOnClickListener(BelvoTorClickListener(this@BelvoTorViewProxy, 1))
        }
    }
}
