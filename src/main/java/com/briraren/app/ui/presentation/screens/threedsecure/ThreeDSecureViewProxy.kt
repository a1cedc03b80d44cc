/*
 * Wraps the 3D secure binding, sets a click listener on the confirm button and marks toolbar menu
 * clicks as handled.
 */
package com.briraren.app.ui.presentation.screens.threedsecure

import com.briraren.app.databinding.FragmentThreeDSecureBinding
import com.briraren.presentation.viewproxy.BaseViewProxy

class ThreeDSecureViewProxy(viewBinding: FragmentThreeDSecureBinding) : BaseViewProxy<ThreeDSecureDef.IPresenter>(viewBinding) {
    init {
        viewBinding.apply {
            confirm.setOnClickListener { }
            matToolbar.setOnMenuItemClickListener { true }
        }
    }
}
