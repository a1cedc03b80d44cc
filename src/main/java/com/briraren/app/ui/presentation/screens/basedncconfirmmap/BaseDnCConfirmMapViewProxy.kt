/*
 * Binds the confirm-map layout to the presenter. Back navigation, confirm clicks and the recentre
 * button are wired in init. The address lines and the confirm button switch between the loading,
 * address and empty states.
 */
package com.briraren.app.ui.presentation.screens.basedncconfirmmap

import android.app.Activity
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.model.LatLng
import com.briraren.app.core.model.server.DeliveryAddress
import com.briraren.presentation.viewproxy.BaseViewProxy
import com.virtuo.customer.R

abstract class BaseDnCConfirmMapViewProxy<P : BaseDnCConfirmMapDef.IPresenter>(val viewBinding: DncConfirmMapViews) : BaseViewProxy<P>(viewBinding.rootLayout), BaseDnCConfirmMapDef.IView {

    var pendingRefresh = false
    var position = LatLng(0.0, 0.0)

    init {
        with(viewBinding.toolbar) {
            // Does nothing when the toolbar's context is not an Activity.
            setNavigationOnClickListener { (it.context as? Activity)?.onBackPressed() }
            // Any menu item confirms, and returning true marks the click as handled.
            setOnMenuItemClickListener {
                presenter.onConfirm()
                true
            }
        }
        viewBinding.confirmCta.setOnClickListener {
            presenter.onConfirm()
        }
        viewBinding.centerMyLocationButton.setOnClickListener {
            (presenter as BaseDnCConfirmMapPresenter<*, *>).recenterOnUserLocation()
        }
        // Starts in the loading state, so confirm stays disabled until an address arrives.
        showLoadingState()
    }

    abstract fun getButtonTextResId(): Int

    abstract fun getTitleResId(): Int
    fun showLoadingState() {
        viewBinding.deliveryAddressLine1.setText(R.string.delivery_loading)
        viewBinding.deliveryAddressLine2.text = ""
        viewBinding.confirmCta.isEnabled = false
    }

    override fun showAddress(deliveryAddress: DeliveryAddress, updateMap: Boolean) {
        viewBinding.deliveryAddressLine1.text = deliveryAddress.streetAddress
        viewBinding.deliveryAddressLine2.text = deliveryAddress.cityLine
        // Confirm is enabled only for an address that has a location.
        viewBinding.confirmCta.isEnabled = deliveryAddress.hasLocation
        // refreshView passes true here; updatePosition passes false because its camera is already
        // in place.
        if (updateMap) {
            (presenter as BaseDnCConfirmMapPresenter<*, *>).getMapFragment()?.getMapAsync { googleMap ->
                googleMap.animateCamera(CameraUpdateFactory.newLatLng(deliveryAddress.toLatLng()))
            }
        }
    }

    override fun showEmptyAddress() {
        viewBinding.deliveryAddressLine1.text = ""
        viewBinding.deliveryAddressLine2.text = ""
        viewBinding.confirmCta.isEnabled = false
    }

}
