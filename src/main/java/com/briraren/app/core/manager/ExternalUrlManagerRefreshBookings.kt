/*
 * Fetches the current bookings from the booking web service and loads them into the user-scoped
 * Bookings store. Dependencies come from two Koin scopes.
 */
package com.briraren.app.core.manager

import com.briraren.app.core.manager.car.CarConnectorFactory
import com.briraren.app.core.net.RestServiceProvider
import com.briraren.app.core.net.request.BookingService
import com.briraren.app.core.net.request.listAndRetryWhenDeviceNotRegistered
import com.briraren.app.ui.activity.ContainerActivity
import org.koin.android.ext.android.getKoin
import org.koin.core.qualifier.named

internal suspend fun externalUrlManagerRefreshBookings(
    activity: ContainerActivity,
    restProvider: RestServiceProvider
) {

    // getOrCreateScope reuses the scope with this id if it already exists, so repeated refreshes
    // share one Bookings instance.
    val userScope = activity.getKoin().getOrCreateScope("userScope", named("User"))
    val bookings: Bookings = userScope.get()

    val environmentScope = activity.getKoin().getOrCreateScope("environmentScope", named("Environment"))
    val deviceManager: DeviceManager = environmentScope.get()
    val carConnectorFactory: CarConnectorFactory = environmentScope.get()
    
    // The helper is given the device manager and car connector factory for the
    // device-not-registered case, with newAttempt set to true.
    val newBookings = restProvider.getService(BookingService::class.java)
        .listAndRetryWhenDeviceNotRegistered(deviceManager, carConnectorFactory, newAttempt = true)
        .bookings
    
    // This update runs only if the request returns; a thrown error leaves Bookings untouched.
    bookings.updateFromList(newBookings)
}
