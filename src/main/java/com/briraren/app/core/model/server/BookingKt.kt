/*
 * Holds booking helpers that build a car connector from a booking's key provider, test whether
 * flight details carry any content, and expose stage fields as properties. The JvmName keeps the
 * Java class name as BookingKt.
 */
@file:JvmName("BookingKt")

package com.briraren.app.core.model.server

import com.briraren.app.core.manager.car.CarConnector
import com.briraren.app.core.manager.car.CarConnectorFactory
import com.briraren.app.core.model.KeyProvider
import org.joda.time.DateTime

fun CarConnectorFactory.createCarConnector(booking: Booking): CarConnector {
    // Bookings without a key provider fall back to KeyProvider.accm.
    val keyProvider = booking.keyProvider ?: KeyProvider.accm
    return this.createConnector(keyProvider, "", "", "", null, false)
}

/**
 * Null details give false. Otherwise, any non-blank flight field or comesByTrain makes the result
 * true. A flightNumber of "  " with every other field null or false yields false.
 */
fun hasFlightInformation(flightInformations: Booking.FlightInformations?) = when {
    flightInformations != null -> flightInformations.flightNumber.isNullOrBlank().not() ||
            flightInformations.flightCompany.isNullOrBlank().not() ||
            flightInformations.flightOrigin.isNullOrBlank().not() ||
            flightInformations.flightTerminal.isNullOrBlank().not() ||
            flightInformations.comesByTrain
    else -> false
}

fun isFlightInformationEmpty(flightInformations: Booking.FlightInformations?) =
        hasFlightInformation(flightInformations).not()

// Read-only names of a stage's fields, as the booking screens read them.
val Booking.Stage.status: String? get() = getStatus()
val Booking.Stage.title: String get() = getTitle()
val Booking.Stage.date: DateTime? get() = getProceedAt()
