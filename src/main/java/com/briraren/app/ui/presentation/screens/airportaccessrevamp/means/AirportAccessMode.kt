/*
 * Parcelable screen mode passed in fragment arguments. It covers creating a booking from a search
 * result, modifying an existing booking, or a voucher, which carries no data.
 */
package com.briraren.app.ui.presentation.screens.airportaccessrevamp.means

import android.os.Parcelable
import com.briraren.app.core.model.server.Booking
import com.briraren.app.core.model.server.SearchResult
import kotlinx.parcelize.Parcelize

@Parcelize
sealed class AirportAccessMode : Parcelable {
    @Parcelize data class CreateBooking(val searchResult: SearchResult.Result) : AirportAccessMode()

    @Parcelize data class ModifyBooking(val booking: Booking) : AirportAccessMode()

    @Parcelize object Voucher : AirportAccessMode()
}
