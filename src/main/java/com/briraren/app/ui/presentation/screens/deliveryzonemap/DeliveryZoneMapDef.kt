/*
 * Defines the contracts between the view, presenter and data provider of the delivery-zone map
 * screen. The data provider pushes the chosen deliveries into the presenter through
 * showDeliveries. The presenter exposes them as deliveries, and the view is asked to redraw them
 * through updateFavouriteLocations.
 */
package com.briraren.app.ui.presentation.screens.deliveryzonemap

import com.google.android.gms.maps.SupportMapFragment
import com.briraren.app.core.model.BookingLocation
import com.briraren.app.core.model.DeliveryZoneWrapper
import com.briraren.app.core.model.server.DeliveryAddress
import com.briraren.presentation.definition.Base
import com.briraren.presentation.definition.JetpackPresenter

interface DeliveryZoneMapDef {
    interface IView : Base.IView {
        fun updateFavouriteLocations()
        fun setLoading(loading: Boolean)
        fun showError()
    }

    interface IPresenter : JetpackPresenter {
        fun onBackPressed(): Boolean
        val mapFragment: SupportMapFragment?
        val isAddressPinMode: Boolean
        val deliveries: List<BookingLocation.Delivery>

        fun selectDeliveryAddress(address: DeliveryAddress, deliveryZoneId: String)
        /**
         * Called by the data provider, which may call it twice for one request: first with an
         * empty list, then with the final one.
         */
        fun showDeliveries(deliveries: List<BookingLocation.Delivery>)

        fun onFavouriteAddressClicked()
        fun onSelectAddressWithPin()
        fun onMapReady()
        fun onDeliveryZoneSelected(deliveryZoneId: String)
    }

    interface IDataProvider : Base.IDataProvider {
        val deliveryZones: List<DeliveryZoneWrapper>
    }
}
