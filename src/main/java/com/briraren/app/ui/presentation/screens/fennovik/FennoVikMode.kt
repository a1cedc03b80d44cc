/*
 * Describes how the parking screen was opened, carrying the parking id and whether the screen
 * counts as part of a booking flow.
 */
package com.briraren.app.ui.presentation.screens.fennovik

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

sealed class FennoVikMode : Parcelable {

    abstract val parkingId: String
    open val isBookingFlow get() = this is BookingFlow

    @Parcelize
    data class BookingFlow(override val parkingId: String) : FennoVikMode()

    @Parcelize
    data class Deeplink(override val parkingId: String) : FennoVikMode()

    @Parcelize
    data class BookingModification(override val parkingId: String) : FennoVikMode() {

        /**
         * Modification also counts as a booking flow, so Deeplink is the only mode where
         * isBookingFlow is false.
         */
        override val isBookingFlow get() = true
    }
}
