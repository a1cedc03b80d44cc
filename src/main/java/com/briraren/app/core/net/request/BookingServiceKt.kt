/*
 * Helpers over BookingService that build paged booking-list queries and fetch current bookings
 * with a retry when the device is not registered. getBookingsWithDefaults and
 * getBookingsWithSorting both end in getBookings, with the sorting choice turned into sort and
 * order strings. The current-bookings path wraps the request in a flow so retryWhen can run it
 * again when APIException.retryWhenDeviceNoRegistered allows, then takes the first emitted result
 * on the IO dispatcher.
 */
package com.briraren.app.core.net.request

import com.briraren.app.core.manager.DeviceManager
import com.briraren.app.core.manager.car.CarConnectorFactory
import com.briraren.app.core.model.server.Booking
import com.briraren.app.core.model.server.BookingListResult
import com.briraren.app.core.model.server.BookingsResult
import com.briraren.app.core.net.APIException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.retryWhen
import kotlinx.coroutines.withContext

suspend fun getBookingsWithSorting(
    service: BookingService,
    page: Int,
    status: Booking.Status,
    limit: Int,
    deviceId: String,
    sorting: BookingsSorting?,
    headers: MutableMap<String, String>,
): BookingsResult {

    // Only HasUnpaidInvoice yields a sort key; a null sorting gives null sort and order, and
    // neither is sent.
    val sort = when (sorting) {
        is BookingsSorting.HasUnpaidInvoice -> { "has_unpaid_invoices" }
        else -> null
    }

    val order = when (sorting) {
        is BookingsSorting.HasUnpaidInvoice -> { "DESC" }
        else -> null
    }

    return service.getBookings(headers, page, status.queryValue(), limit, deviceId, sort, order)
}

suspend fun getBookingsWithDefaults(
    service: BookingService,
    page: Int,
    status: Booking.Status,
    limit: Int,
    deviceId: String,
    headers: MutableMap<String, String> = mutableMapOf()
): BookingsResult {

    // Passes null sorting, so no sort or order parameter reaches the request.
    return getBookingsWithSorting(service, page, status, limit, deviceId, null,headers)
}

suspend fun listAndRetryWhenDeviceNotRegistered(
    deviceManager: DeviceManager,
    carConnectorFactory: CarConnectorFactory,
    bookingService: BookingService,
    noCache: Boolean
): BookingListResult = withContext(Dispatchers.IO) {
    // The request sits inside the flow builder so each retry reruns it from the start, reading
    // deviceId afresh.
    flow {
        // With noCache the header_no_cache header is added; either way a null deviceId is sent as
        // an empty string.
        val res = if (noCache) {
            bookingService.listWithHeaders(
                deviceManager.deviceId ?: "",
                hashMapOf("header_no_cache" to "true")
            )
        } else {
            bookingService.list(deviceManager.deviceId ?: "")
        }

        emit(res)
    }
        .retryWhen { cause, attempts ->
            // retry only once, and only when the error allows it
            if (attempts > 1) {
                return@retryWhen false
            }
            // True reruns the flow, while false lets the exception propagate out of first().
            APIException.retryWhenDeviceNoRegistered(carConnectorFactory, deviceManager, cause)
        }.first()
}

/** The user's bookings, registering the device again when the server asks for it. */
suspend fun fetchBookings(
    deviceManager: DeviceManager,
    carConnectorFactory: CarConnectorFactory,
    bookingService: BookingService,
    noCache: Boolean
): BookingListResult = listAndRetryWhenDeviceNotRegistered(deviceManager, carConnectorFactory, bookingService, noCache)

/**
 * Extension form that passes the receiver as the service and forwards newAttempt as noCache.
 */
suspend fun BookingService.listAndRetryWhenDeviceNotRegistered(
    deviceManager: DeviceManager,
    carConnectorFactory: CarConnectorFactory,
    newAttempt: Boolean
): BookingListResult = listAndRetryWhenDeviceNotRegistered(deviceManager, carConnectorFactory, this, newAttempt)
