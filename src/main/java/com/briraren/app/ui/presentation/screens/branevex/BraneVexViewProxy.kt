/*
 * Wires the BraneVex clicks: a toolbar menu tap goes back, and both cards share one
 * BraneVexClickListener type.
 */
package com.briraren.app.ui.presentation.screens.branevex

import app.branevex.listeners.BraneVexClickListener
import com.briraren.app.databinding.FragmentBraneVexBinding
import com.briraren.app.ui.presentation.presenter.BasePresenter
import com.briraren.presentation.viewproxy.BaseViewProxy

class BraneVexViewProxy(viewBinding: FragmentBraneVexBinding) : BaseViewProxy<BraneVexDef.IPresenter>(viewBinding) {

    init {
        // Every menu item acts as back, and returning true marks the click as handled.
        viewBinding.matToolbar.setOnMenuItemClickListener { menu ->
            (presenter as BasePresenter<*, *>).activity?.onBackPressed()
            true
        }

        // The listener receives 0 for the damage card and 1 for the accident card.
        viewBinding.damageCardView.setOnClickListener(BraneVexClickListener(this, 0))

        viewBinding.accidentCardView.setOnClickListener(BraneVexClickListener(this, 1))
    }
}
