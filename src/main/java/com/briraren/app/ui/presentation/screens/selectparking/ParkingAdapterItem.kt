/*
 * Models each row the parking adapter can show, one subclass per row kind. SimpleItem holds only
 * an id, which the adapter uses as the view type. CountryParking's mutable selected flag sets its
 * chip's checked state.
 */
package com.briraren.app.ui.presentation.screens.selectparking

import com.briraren.app.core.model.server.Parking

sealed class ParkingAdapterItem {
    data class AutocompleteSearchParking(
        val address: CharSequence,
        val distance: String,
        val parking: Parking?
    ) : ParkingAdapterItem()

    data class CountryParking(
        val countryCode: String,
        val countryName: String,
        var selected: Boolean
    ) : ParkingAdapterItem()

    data class ParkingItem(val parking: Parking) : ParkingAdapterItem()

    data class ParkingListHeader(
        val sectionName: ParkingSectionName
    ) : ParkingAdapterItem()

    data class SimpleItem(val itemId: Int) : ParkingAdapterItem()
}
