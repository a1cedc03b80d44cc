/*
 * Binds the delivery-zone map screen to its presenter: toolbar, button and marker taps are
 * forwarded to the presenter, and the presenter's deliveries fill a list of favourite-address
 * rows. When the map from the presenter's mapFragment is ready, renderZones registers this object
 * as the marker listener. Without location permission, it also fits the camera to all zone bounds.
 * Each time the address list is rebuilt, the map padding is set from the overlay heights. This
 * happens at once if the list is already laid out, or after its next layout pass.
 */
package com.briraren.app.ui.presentation.screens.deliveryzonemap

import com.briraren.app.ui.presentation.presenter.BasePresenter
import com.briraren.app.ui.presentation.presenter.showErrorMessage
import android.view.LayoutInflater
import android.view.View
import androidx.core.view.ViewCompat
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.model.LatLngBounds
import com.google.android.gms.maps.model.Marker
import com.briraren.app.core.model.DeliveryZoneWrapper
import com.briraren.app.databinding.FragmentDeliveryZoneMapBinding
import com.briraren.app.databinding.ItemFavouritesDeliveryAddressBinding
import com.briraren.presentation.viewproxy.BaseViewProxy
import com.virtuo.customer.R

class DeliveryZoneMapViewProxy(val binding: FragmentDeliveryZoneMapBinding) :
    BaseViewProxy<DeliveryZoneMapDef.IPresenter>(binding), DeliveryZoneMapDef.IView,
    GoogleMap.OnMarkerClickListener {

    init {
        binding.toolbar.setOnMenuItemClickListener {
            when (it.itemId) {
                // Returning true marks the next action as handled. Any other item returns false
                // and gets default handling.
                R.id.action_next -> {
                    true
                }
                else -> false
            }
        }
        
        binding.enterAddressButton.setOnClickListener {
            presenter.onSelectAddressWithPin()
        }
        
        binding.pinButton.setOnClickListener {
            presenter.onFavouriteAddressClicked()
        }
    }

    /** A load in progress shows the host's loader. */
    override fun setLoading(isLoading: Boolean) {
        (presenter as? BasePresenter<*, *>)?.setLoading(isLoading)
    }

    /**
     * Sets up the toolbar, the favourite addresses and the delivery zones on the map.
     */
    internal fun renderZones(zones: List<DeliveryZoneWrapper>, hasLocationPermission: Boolean, fromMultiZoneMode: Boolean) {
        // The back arrow and its listener are only set when the screen is entered from multi-zone
        // mode. Otherwise the toolbar's navigation is not touched here.
        if (fromMultiZoneMode) {
            binding.toolbar.setNavigationIcon(R.drawable.ic_back_arrow)
            binding.toolbar.setNavigationOnClickListener {
                presenter.onBackPressed()
            }
        }

        updateFavouriteLocations()
        presenter.mapFragment?.getMapAsync {
            // Returning false keeps the map's default behaviour for the my-location button.
            it.setOnMyLocationButtonClickListener{ false }
            it.setOnMarkerClickListener(this)

            // Both corners of every zone are added to one builder, so the result spans all zones.
            // For example, zones at latitudes 1–2 and 3–4 give bounds of 1–4. build() needs at
            // least one point, so zones must not be empty.
            val locationBounds = zones.fold(LatLngBounds.Builder()) { boundsBuilder, zone ->
                boundsBuilder.include(zone.bounds.northeast)
                boundsBuilder.include(zone.bounds.southwest)
                boundsBuilder
            }.build()

            // With permission the camera is not moved here. A padding of 0 fits the bounds to the
            // map edges.
            if (!hasLocationPermission) {
                it.moveCamera(CameraUpdateFactory.newLatLngBounds(locationBounds, 0))
            }
        }
    }

    override fun onMarkerClick(marker: Marker): Boolean {
        // Markers without a String tag are still consumed, so the map's default marker handling
        // never runs.
        val zoneId = marker.tag as? String ?: return true
        presenter.onDeliveryZoneSelected(zoneId)
        return true
    }

    override fun updateFavouriteLocations() {
        // Clearing first stops repeated calls from stacking duplicate rows.
        binding.favoriteCollectionAddressContainer.removeAllViews()

        val inflater = LayoutInflater.from(context)
        val deliveries = presenter.deliveries

        if (deliveries.isNotEmpty()) {
            deliveries.forEach {
                ItemFavouritesDeliveryAddressBinding.inflate(inflater, binding.favoriteCollectionAddressContainer, true)
                    .apply {
                        addressLine1.text = it.title
                        addressLine2.text = it.addressSummary
                        root.setOnClickListener { v ->
                            this@DeliveryZoneMapViewProxy.presenter.selectDeliveryAddress(it.originalDeliveryAddress, it.deliveryZoneId)
                        }
                    }
            }
        } else {
            // With no deliveries, one placeholder row shows the empty message. It has no click
            // listener, and its foreground is cleared so it gives no touch feedback.
            ItemFavouritesDeliveryAddressBinding.inflate(inflater, binding.favoriteCollectionAddressContainer, true)
                .apply {
                    addressLine1.setTextAppearance(R.style.TextAppearance_Catalina_Body1_Secondary)
                    addressLine1.text = root.context.getString(R.string.delivery_no_favorite_address)
                    addressLine2.visibility = View.GONE
                    root.foreground = null
                }
        }
        
        // Overlay heights are only reliable after layout, so padding is applied now only if the
        // container is laid out with no layout pending.
        if (ViewCompat.isLaidOut(binding.favoriteCollectionAddressContainer) && !binding.favoriteCollectionAddressContainer.isLayoutRequested) {
            presenter.mapFragment?.getMapAsync {
                // Keep the map's visible area between the top and bottom overlays
                it.setPadding(0, binding.topOverlay.height, 0, binding.bottomOverlay.height)
            }
        } else {
            binding.favoriteCollectionAddressContainer.addOnLayoutChangeListener(object : View.OnLayoutChangeListener {
                override fun onLayoutChange(view: View, left: Int, top: Int, right: Int, bottom: Int, oldLeft: Int, oldTop: Int, oldRight: Int, oldBottom: Int) {
                    // The listener removes itself on its first callback, so padding is applied
                    // once per call and listeners do not pile up.
                    view.removeOnLayoutChangeListener(this)
                    presenter.mapFragment?.getMapAsync {
                        // Keep the map's visible area between the top and bottom overlays
                        it.setPadding(0, binding.topOverlay.height, 0, binding.bottomOverlay.height)
                    }
                }
            })
        }
    }

    /** A failure is reported in the error banner of the screen. */
    override fun showError() {
        (presenter as? BasePresenter<*, *>)?.showErrorMessage(R.string.error_generic)
    }

    /**
     * Returns the view id of the map container.
     */
    fun getMapContainerId() = binding.mapContainer.id

}
