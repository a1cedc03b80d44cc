/*
 * A sealed set of booking modification states: two singleton markers, and error states whose
 * string resource id resolveMessage turns into text via a Context.
 */
package com.briraren.app.core.manager

import android.content.Context
import com.virtuo.customer.R

sealed class BookingModificationState {
    object RefreshNeeded : BookingModificationState()
    object UpToDate : BookingModificationState()

    sealed class ErrorState(val messageResId: Int) : BookingModificationState() {
        open fun resolveMessage(context: Context): String = context.getString(messageResId)

        data class CarChangedError(
            val oldCar: String,
            val newCar: String,
            val station: String
        ) : ErrorState(R.string.update_booking_car_changed_error) {
            // Passes the format arguments in the order oldCar, station, newCar, not in the
            // property order.
            override fun resolveMessage(context: Context): String =
                context.getString(messageResId, oldCar, station, newCar)
        }

        object NoResultError : ErrorState(R.string.update_booking_no_result_error)
    }
}
