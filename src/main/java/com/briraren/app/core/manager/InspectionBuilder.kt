/*
 * Assembles an InspectionRequest for one booking and plate. Readings, status and places come from
 * the build arguments, and a missing address or location falls back to the value set on the
 * builder. The event time is fixed when the builder is created, so every request it builds carries
 * that same time.
 */
package com.briraren.app.core.manager

import com.briraren.app.core.model.InspectionRequest
import com.briraren.app.core.model.Stage
import com.briraren.app.core.model.server.Booking
import com.briraren.app.core.model.server.DeliveryAddress
import com.briraren.app.core.model.server.VehicleLocation
import org.joda.time.DateTime
import java.util.Locale

class InspectionBuilder(
        private val bookingId: String,
        private val plate: String
) {
    private val createdAt = DateTime()
    var optionList: List<String>? = null
    var extraList: List<String>? = null
    var deliveryAddress: DeliveryAddress? = null
    var vehicleLocation: VehicleLocation? = null


    constructor(booking: Booking) : this(booking.id, booking.plate)

    fun build(
            status: Booking.Status? = null,
            energy: Float? = null,
            mileage: Long? = null,
            location: VehicleLocation? = null,
            address: DeliveryAddress? = null,
            damagesInfos: String? = null,
            hasSkippedDropOffReport: Boolean = false,
            hasDamages: Boolean? = null
    ): InspectionRequest {
        // Missing readings become zeros: a null mileage gives "0" and a null energy gives "0.00".
        // Energy 42.5 gives "42.50", and Locale.ENGLISH keeps the dot as separator. A null status,
        // or any status other than STARTED or ENDED, gives IN_RENTAL.
        return InspectionRequest(
                bookingId,
                plate,
                stage = when (status) {
                    Booking.Status.STARTED -> Stage.CHECKIN
                    Booking.Status.ENDED -> Stage.CHECKOUT
                    else -> Stage.IN_RENTAL
                },
                eventAt = createdAt,
                mileage = (mileage ?: 0L).toString(),
                energy = String.format(Locale.ENGLISH, "%.2f", energy ?: 0f),
                collectionAddress = address ?: deliveryAddress,
                hasSkippedDropOffReport = hasSkippedDropOffReport,
                vehicleLocation = location ?: vehicleLocation,
                damagesInfos = damagesInfos
        )
    }

}
