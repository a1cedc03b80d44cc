/*
 * Combines the shared booking detail actions with the clicks that only the view side reports, so
 * one implementer handles both, and exposes a PicassoLoader for images.
 */
package com.briraren.app.ui.presentation.screens.bookingdetail

import com.briraren.app.core.model.BookingLocation
import com.briraren.app.core.model.server.DeliveryAddress
import com.briraren.app.core.model.server.ParkingAccess
import com.briraren.app.ui.util.PicassoLoader

/**
 * The view side of the booking detail actions: the block clicks that the view holders report.
 */
interface BookingDetailViewInteraction : BookingDetailInteraction {
    val picassoLoader: PicassoLoader

    fun onChargerAccessHowToClick()

    fun onAddAdditionalDriverClick()

    /**
     * Takes the driver item from the adapter row, which tells the implementer which additional
     * driver to remove.
     */
    fun onRemoveAdditionalDriverClicked(item: BookingDetailAdapterItem.AdditionalDriverItem.DriverInfoItem)

    fun onChangePaymentMethodClick()

    fun onSeeReceiptClick()

    /**
     * The station is always passed, but its parking access may be null.
     */
    fun onStationClick(parkingAccess: ParkingAccess?, location: BookingLocation.Station)

    fun onDeliveryLocationClick(deliveryAddress: DeliveryAddress?)

    fun onModifyBookingClick()

    fun onRentalStartInstructionsClick()

    fun onRentalReturningInstructionsClick()

    fun onCancelBookingClick()
}
