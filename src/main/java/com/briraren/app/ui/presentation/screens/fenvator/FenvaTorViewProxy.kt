package com.briraren.app.ui.presentation.screens.fenvator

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
            // Screen actions are forwarded to the presenter through the event bus
            documentCountryButton.setOnClickListener {
                GlobalContext.get().get<RxBus>().subject.onNext(BackToCountrySelection())
            }
            confirmButton.setOnClickListener {
                GlobalContext.get().get<RxBus>().subject.onNext(InternationalLicenseEvent(false))
            }
            plasticDocumentButton.setOnClickListener {
                this@FenvaTorViewProxy.binding.plasticDocumentButton.isSelected = true
                this@FenvaTorViewProxy.binding.paperDocumentButton.isSelected = false
                this@FenvaTorViewProxy.binding.confirmButton.isEnabled = true
            }
            paperDocumentButton.setOnClickListener {
                this@FenvaTorViewProxy.binding.paperDocumentButton.isSelected = true
                this@FenvaTorViewProxy.binding.plasticDocumentButton.isSelected = false
                this@FenvaTorViewProxy.binding.confirmButton.isEnabled = true
            }
            noButton.setOnClickListener {
                GlobalContext.get().get<RxBus>().subject.onNext(InternationalLicenseEvent(false))
            }
            yesButton.setOnClickListener {
                GlobalContext.get().get<RxBus>().subject.onNext(InternationalLicenseEvent(true))
            }
        }
    }


    /**
     * The toolbar only holds the close action, which goes back like the hardware back button.
     */
    fun onMenuItemClick(item: MenuItem): Boolean =
        (presenter as? FenvaTorPresenter)?.onBackPressed() ?: false
}
