/*
 * Describes why a delivery failed, as a parcelable value: an address outside the zone with how it
 * was entered, or a date problem carrying its message.
 */
package com.briraren.app.ui.presentation.screens.deliveryerror

import android.os.Parcelable
import com.briraren.app.core.model.server.DeliveryAddress
import kotlinx.parcelize.Parcelize

sealed class DeliveryErrorMode : Parcelable {
    @Parcelize
    data class OutOfZone(
        val address: DeliveryAddress,
        val enteredManually: Boolean,
        val deliveryZoneId: String?
    ) :
        DeliveryErrorMode()

    @Parcelize
    data class Dates(
        val errorMessage: String
    ) :
        DeliveryErrorMode()
}
