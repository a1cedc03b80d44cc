/*
 * Submits a booking request that PendingBookingManager has stored, but only once a user is logged
 * in, and then refreshes the user's booking list. onStartJob reads the stored request and ends
 * early when there is none or no user is logged in. Otherwise it launches a coroutine on the main
 * dispatcher. That coroutine calls createPendingBooking, which books the request and clears it,
 * and then lists the bookings into Bookings. A failure ends the job and asks for a reschedule only
 * when the exception is a retryable APIException.
 */
package com.briraren.app.core.service

import android.app.job.JobParameters
import android.app.job.JobService

import com.briraren.app.core.manager.AnalyticsManager
import com.briraren.app.core.manager.Bookings
import com.briraren.app.core.manager.ConfigurationLoader
import com.briraren.app.core.manager.DeviceManager
import com.briraren.app.core.manager.PendingBookingManager
import com.briraren.app.core.manager.SearchManager
import com.briraren.app.core.manager.UserManager
import com.briraren.app.core.manager.car.CarConnectorFactory
import com.briraren.app.core.model.BookingRequest
import com.briraren.app.core.net.APIException
import com.briraren.app.core.net.RestServiceProvider
import com.briraren.app.core.net.request.BookingService
import com.briraren.app.core.net.request.listAndRetryWhenDeviceNotRegistered

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

import org.koin.core.qualifier.named
import org.koin.java.KoinJavaComponent

class PostBookingService : JobService() {

    // Dependencies are resolved lazily from the Koin environment and user scopes
    private val pendingBookingManager: PendingBookingManager by lazy {
        KoinJavaComponent.getKoin()
            .getOrCreateScope("environmentScope", named("Environment"))
            .get<PendingBookingManager>()
    }
    private val restServiceProvider: RestServiceProvider by lazy {
        KoinJavaComponent.getKoin()
            .getOrCreateScope("environmentScope", named("Environment"))
            .get<RestServiceProvider>()
    }
    private val deviceManager: DeviceManager by lazy {
        KoinJavaComponent.getKoin()
            .getOrCreateScope("environmentScope", named("Environment"))
            .get<DeviceManager>()
    }
    private val searchManager: SearchManager by lazy {
        KoinJavaComponent.getKoin()
            .getOrCreateScope("environmentScope", named("Environment"))
            .get<SearchManager>()
    }
    /**
     * UserManager and Bookings come from the user scope rather than the environment scope, and
     * Koin creates that scope on first access if it does not exist yet.
     */
    private val userManager: UserManager by lazy {
        KoinJavaComponent.getKoin()
            .getOrCreateScope("userScope", named("User"))
            .get<UserManager>()
    }
    private val bookings: Bookings by lazy {
        KoinJavaComponent.getKoin()
            .getOrCreateScope("userScope", named("User"))
            .get<Bookings>()
    }
    private val analyticsManager: AnalyticsManager by lazy {
        KoinJavaComponent.getKoin()
            .getOrCreateScope("environmentScope", named("Environment"))
            .get<AnalyticsManager>()
    }
    private val configurationLoader: ConfigurationLoader by lazy {
        KoinJavaComponent.getKoin()
            .getOrCreateScope("environmentScope", named("Environment"))
            .get<ConfigurationLoader>()
    }
    private val carConnectorFactory: CarConnectorFactory by lazy {
        KoinJavaComponent.getKoin()
            .getOrCreateScope("environmentScope", named("Environment"))
            .get<CarConnectorFactory>()
    }

    /**
     * Parent of the coroutine scope below, so cancelling it in onStopJob also cancels a booking
     * coroutine that is still running.
     */
    private val job: Job = Job()
    private val scope = CoroutineScope(Dispatchers.Main + job)

    override fun onStartJob(params: JobParameters): Boolean {
        val bookingRequest = pendingBookingManager.bookingRequest
        // With no stored request there is no work, so the job finishes without a reschedule and
        // reports that nothing is still running.
        if (bookingRequest == null) {
            jobFinished(params, false)
            return false
        }

        if (!userManager.isLoggedIn()) {
            // Waiting for user to log in to book
            jobFinished(params, true)
            return true
        }

        // This coroutine continues after onStartJob has returned, and the return of true below
        // keeps the job open until one of its jobFinished calls.
        scope.launch(Dispatchers.Main) {
            try {
                createPendingBooking(bookingRequest)
            } catch (e: Throwable) {
                // When booking fails, the list refresh is skipped. An outdated request never
                // arrives here, because createPendingBooking drops it and returns normally.
                jobFinished(params, e is APIException && e.isRetryable)
                return@launch
            }
            try {
                val bookingService = restServiceProvider.getService(BookingService::class.java)
                val response = bookingService.listAndRetryWhenDeviceNotRegistered(
                    deviceManager,
                    carConnectorFactory,
                    newAttempt = false
                )
                bookings.updateFromList(response.bookings)
                jobFinished(params, false)
            } catch (e: Throwable) {
                // The booking has already succeeded and the stored request was cleared, so a
                // rescheduled run finds no request and ends at the null check.
                jobFinished(params, e is APIException && e.isRetryable)
            }
        }

        return true
    }

    override fun onStopJob(params: JobParameters): Boolean {
        // Cancels the running coroutine, and returning false asks the system not to reschedule
        // this stopped run.
        job.cancel(null)
        return false
    }

    /**
     * Books the request and clears it from PendingBookingManager. Any failure other than
     * BOOKING_REQUEST_OUTDATED propagates to the caller, and the stored request is left in place
     * for a later run.
     */
    private suspend fun createPendingBooking(bookingRequest: BookingRequest) {
        withContext(Dispatchers.Main) {
            try {
                val bookingService = restServiceProvider.getService(BookingService::class.java)
                val booking = bookingService.book(bookingRequest).booking
                // A response without a booking, or a vehicle code that findVehicle cannot resolve,
                // skips only the analytics call, and the request is still cleared.
                booking?.let {
                    val vehicle = configurationLoader.findVehicle(it.vehicleCode)
                    vehicle?.let { vehicle ->
                        analyticsManager.trackPendingBooking(
                            it,
                            vehicle,
                            bookingRequest
                        )
                    }
                }

                pendingBookingManager.setBookingRequest(null)
            } catch (e: Throwable) {
                if (e is APIException && e.errorCode == APIException.BOOKING_REQUEST_OUTDATED) {
                    // The search the request was made from is over: the request can no longer be
                    // booked, so it is dropped.
                    pendingBookingManager.setBookingRequest(null)
                } else {
                    // Rethrown to the catch in onStartJob, which decides from the exception
                    // whether to reschedule.
                    throw e
                }
            }
        }
    }
}
