/*
 * Binds the modal's three tappable views to the presenter, so that a tap on the pickup choice, the
 * delivered choice or close calls the matching presenter method; the listeners are set once, in
 * the constructor.
 */
package com.briraren.app.ui.presentation.screens.bookacarmodal

import com.briraren.app.databinding.FragmentBookACarModalBinding
import com.briraren.presentation.viewproxy.BaseViewProxy

class BookACarModalViewProxy(viewBinding: FragmentBookACarModalBinding) : BaseViewProxy<BookACarModalDef.IPresenter>(viewBinding), BookACarModalDef.IView {
    init {
        viewBinding.pickupChoice.setOnClickListener { presenter.onSearchPickup() }
        viewBinding.deliveredChoice.setOnClickListener { presenter.onDeliveredChoice() }
        viewBinding.close.setOnClickListener { presenter.closeThisFragment() }
    }
}
