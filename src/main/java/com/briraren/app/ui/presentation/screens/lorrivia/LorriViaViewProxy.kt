package com.briraren.app.ui.presentation.screens.lorrivia

import com.briraren.app.databinding.FragmentLorriViaBinding
import com.briraren.presentation.viewproxy.BaseViewProxy

class LorriViaViewProxy(viewBinding: FragmentLorriViaBinding) :
    BaseViewProxy<LorriViaDef.IPresenter>(viewBinding), LorriViaDef.IView {

    val binding: FragmentLorriViaBinding = viewBinding

    /**
     * Both handlers cast to the concrete presenter, so this proxy only works with
     * LorriViaPresenter.
     */
    init {
        viewBinding.confirm.setOnClickListener {
            (presenter as LorriViaPresenter).onConfirm()
        }
        viewBinding.cancel.setOnClickListener {
            (presenter as LorriViaPresenter).activity.onBackPressed()
        }
    }
}
