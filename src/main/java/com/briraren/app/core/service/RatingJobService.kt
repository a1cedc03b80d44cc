/*
 * Sends a booking rating stored in the job extras to the backend, at most once per booking, by
 * checking and then setting the preference key "param_rating" plus the booking id. The rating is
 * checked before any network work, and the request then runs in a coroutine on the main
 * dispatcher, so the job stays open until that coroutine calls jobFinished. On success the booking
 * list is updated and analytics are tracked when the booking and its vehicle can be found. The
 * REST provider, analytics and configuration come lazily from the "Environment" Koin scope, and
 * bookings from the "User" scope.
 */
package com.briraren.app.core.service

import android.app.job.JobParameters
import android.app.job.JobService
import com.briraren.app.core.manager.AnalyticsManager
import com.briraren.app.core.manager.Bookings
import com.briraren.app.core.manager.ConfigurationLoader
import com.briraren.app.core.model.RatingRequest
import com.briraren.app.core.net.APIException
import com.briraren.app.core.net.RestServiceProvider
import com.briraren.app.core.net.request.BookingService
import com.briraren.app.core.util.CrashlyticsUtil
import com.briraren.app.core.util.VPreference
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import org.koin.android.ext.android.inject
import org.koin.core.qualifier.named
import org.koin.java.KoinJavaComponent

/**
 * Job service that will send the [RatingRequest] in background.
 */
class RatingJobService : JobService() {

    private val restServiceProvider : RestServiceProvider by lazy {
        KoinJavaComponent.getKoin().getOrCreateScope("environmentScope", named("Environment")).get()
    }

    private val bookings : Bookings by lazy {
        KoinJavaComponent.getKoin().getOrCreateScope("userScope", named("User")).get()
    }

    private val analyticsManager : AnalyticsManager by lazy {
        KoinJavaComponent.getKoin().getOrCreateScope("environmentScope", named("Environment")).get()
    }

    private val cfm : ConfigurationLoader by lazy {
        KoinJavaComponent.getKoin().getOrCreateScope("environmentScope", named("Environment")).get()
    }

    private val preferences : VPreference by inject()

    /**
     * Parent of every coroutine launched here, so onStopJob can cancel in-flight requests by
     * cancelling this one job.
     */
    private val job = Job()
    private val scope = CoroutineScope(Dispatchers.Main + job)

    override fun onStartJob(params: JobParameters): Boolean {
        // The booking id extra is required; if it is absent, the !! throws before anything is
        // sent.
        val bookingId = params.extras.getString("param_booking_id")!!
        val prefs = preferences.preferences
        if (prefs.contains("param_rating$bookingId")) {
            jobFinished(params, false)
            return false
        }

        val reviewItemsIds: Array<String>? =
            params.extras.getStringArray("param_review_items_ids")

        val rating = RatingRequest(
            rating = params.extras.getInt("param_rating"),
            bookingId = bookingId,
            review = params.extras.getString("param_comment"),
            reviewItems = reviewItemsIds?.toList()
        )

        // Only ratings 1 to 5 are sent; a missing "param_rating" extra reads as 0 and ends here as
        // a logged exception.
        if (rating.rating !in 1..5) {
            CrashlyticsUtil.logException(Exception("Unable to send rating because value(${rating.rating}) is out of bound !"))
            return false
        }
        scope.launch(Dispatchers.Main) {
            try {
                val bookingService = restServiceProvider.getService(BookingService::class.java)
                val res = bookingService.rating(rating)
                // Analytics are best effort: with no matching booking or vehicle, the call is
                // skipped and the rating still counts as sent.
                val booking = bookings.findBooking(bookingId)
                booking?.let {
                    val vehicle = cfm.findVehicle(it.vehicleCode)
                    vehicle?.let { v -> analyticsManager.trackRateBooking(rating.rating, v, it) }
                }
                bookings.updateWithResult(res)
                // Written only after the server call succeeds, so a failed attempt can run again
                // and a later start sees the key and stops early.
                preferences.preferences.edit().putBoolean("param_rating$bookingId", true).apply()
                jobFinished(params, false)
            } catch (t: Throwable) {
                // Only an APIException flagged retryable asks the scheduler to retry; any other
                // error ends the job for good.
                val reschedule = (t is APIException && t.isRetryable)
                jobFinished(params, reschedule)
            }
        }
        // True tells the system that work goes on after this method returns; the coroutine above
        // reports the end through jobFinished.
        return true
    }

    override fun onStopJob(params: JobParameters): Boolean {
        // Cancels the pending request; returning true asks the system to reschedule the job.
        job.cancel()
        return true
    }

}
