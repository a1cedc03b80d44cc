/*
 * Owns the screen's binding and list adapter and serves as the adapter's ProProfileInteraction, so
 * every row action passes through here on its way to the presenter.
 */
package com.briraren.app.ui.presentation.screens.proprofile

import com.briraren.app.databinding.FragmentProProfileBinding
import com.briraren.presentation.viewproxy.BaseViewProxy

class ProProfileViewProxy(val viewBinding: FragmentProProfileBinding) : BaseViewProxy<ProProfileDef.IPresenter>(viewBinding),
    ProProfileDef.IView, ProProfileInteraction {

    /**
     * Passing this proxy as the interaction is what routes holder clicks into the overrides below.
     */
    val adapter = ProProfileAdapter(context, this)

    init {
        // Any toolbar menu item triggers back navigation, and returning true marks the click as
        // consumed.
        viewBinding.matToolbar.setOnMenuItemClickListener {
            (presenter as ProProfilePresenter).activity.onBackPressed()
            true
        }
        viewBinding.recyclerView.adapter = adapter
        // Swallows taps while the screen is busy
        viewBinding.tapInterceptor.setOnClickListener { }
    }

    /**
     * Each interaction override forwards the call to the presenter unchanged.
     */
    override fun onAddressClicked() {
        presenter.onAddressClicked()
    }

    override fun onBookingsClicked() {
        presenter.onBookingsClicked()
    }

    override fun onRetry() {
        presenter.onRetry()
    }

    override fun deleteBusinessProfile() {
        presenter.deleteBusinessProfile()
    }

    override fun onRefresh() {
        presenter.onRefresh()
    }


}
