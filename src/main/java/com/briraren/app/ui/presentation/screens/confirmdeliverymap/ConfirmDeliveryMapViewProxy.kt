/*
 * Wraps the confirm-delivery-map binding for the shared D&C map view proxy. It wires the
 * new-address button to the presenter and reports layout heights from the bound views.
 */
package com.briraren.app.ui.presentation.screens.confirmdeliverymap

import com.briraren.app.databinding.FragmentConfirmDeliveryMapBinding
import com.briraren.app.ui.presentation.screens.basedncconfirmmap.BaseDnCConfirmMapViewProxy
import com.briraren.app.ui.presentation.screens.basedncconfirmmap.ConfirmDeliveryMapViews

class ConfirmDeliveryMapViewProxy(viewBinding: FragmentConfirmDeliveryMapBinding) : BaseDnCConfirmMapViewProxy<ConfirmDeliveryMapDef.IPresenter>(ConfirmDeliveryMapViews(viewBinding)), ConfirmDeliveryMapDef.IView {

    val binding: FragmentConfirmDeliveryMapBinding = viewBinding

    init {
        // The click does nothing unless the attached presenter is a ConfirmDeliveryMapPresenter.
        // When it is, tracking runs before the back navigation.
        viewBinding.searchNewAddress.setOnClickListener {
            (presenter as? ConfirmDeliveryMapPresenter)?.apply {
                trackChangingAddressBackToDelivery()
                changedAddress()
            }
        }
    }

    /**
     * View heights read as 0 until layout has run, so callers get meaningful values only after the
     * views are measured.
     */
    override fun getBottomGradientHeight(): Int {
        return binding.bottomGradient.height
    }

    // the base class names these two heights getTitleResId / getButtonTextResId
    override fun getTitleResId(): Int = getBottomGradientHeight()

    override fun getButtonTextResId(): Int = getAppBarHeight()

    override fun getAppBarHeight(): Int {
        return binding.appbar.height
    }
}
