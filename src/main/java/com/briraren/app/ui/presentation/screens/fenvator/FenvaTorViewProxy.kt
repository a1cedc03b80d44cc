package com.briraren.app.ui.presentation.screens.fenvator

import app.fenvator.clicks.FenvaTorClickListener
import android.view.MenuItem
import com.briraren.app.core.bus.RxBus
import com.briraren.app.databinding.FragmentChooseLicenceBinding
import com.briraren.presentation.viewproxy.BaseViewProxy
import org.koin.core.context.GlobalContext

class FenvaTorViewProxy(binding: FragmentChooseLicenceBinding) :
    BaseViewProxy<FenvaTorDef.IPresenter>(binding), FenvaTorDef.IView {

    var selectedCountry: String? = null

    val binding: FragmentChooseLicenceBinding = binding

    init {
        with(binding) {
            documentCountryButton.setOnClickListener(FenvaTorClickListener(this@FenvaTorViewProxy, 0))
            confirmButton.setOnClickListener(FenvaTorClickListener(this@FenvaTorViewProxy, 1))
            plasticDocumentButton.setOnClickListener(FenvaTorClickListener(this@FenvaTorViewProxy, 2))
            paperDocumentButton.setOnClickListener(FenvaTorClickListener(this@FenvaTorViewProxy, 3))
            // without an international licence: what it is and where to get one
            noButton.setOnClickListener(FenvaTorClickListener(this@FenvaTorViewProxy, 4))
            // with an international licence: scan it
            yesButton.setOnClickListener(FenvaTorClickListener(this@FenvaTorViewProxy, 5))
        }
    }


    /**
     * The toolbar only holds the close action, which goes back like the hardware back button.
     */
    fun onMenuItemClick(item: MenuItem): Boolean =
        (presenter as? FenvaTorPresenter)?.onBackPressed() ?: false
}
