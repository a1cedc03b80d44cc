/*
 * Rebuilds the device's Firebase App Indexing entries for the current user's bookings. Each work
 * item first clears the whole index, then indexes the first ongoing booking and the active
 * booking. Each booking is indexed as a document named after its parking, with a language-prefixed
 * booking URL. Dependencies come lazily from Koin scopes, so they are only resolved when work
 * first runs.
 */
package com.briraren.app.core.service

import android.content.Intent
import android.text.TextUtils
import androidx.core.app.JobIntentService
import com.google.firebase.appindexing.FirebaseAppIndex
import com.google.firebase.appindexing.builders.DigitalDocumentBuilder
import com.briraren.app.core.manager.AsyncBookingSender
import com.briraren.app.core.manager.Bookings
import com.briraren.app.core.manager.Locations
import com.briraren.app.core.manager.UserManager
import com.briraren.app.core.model.server.Booking
import com.virtuo.customer.R
import org.koin.core.qualifier.named
import org.koin.java.KoinJavaComponent

class AppIndexingUpdateService : JobIntentService() {

    /**
     *  Local data manager, get bookings from it
     */
    private val bookings: Lazy<Bookings> = lazy {
        // getOrCreateScope reuses the scope with this id if it exists, so all user-scoped lookups
        // share one scope instance.
        KoinJavaComponent.getKoin().getOrCreateScope("userScope", named("User")).get<Bookings>()
    }

    /**
     * Async booking sender, send bookings
     */
    private val asyncBookingSender = lazy {
        KoinJavaComponent.getKoin().getOrCreateScope("userScope", named("User")).get<AsyncBookingSender>()
    }

    /**
     * Locations manager, used to find the parking of a booking
     */
    private val locations: Lazy<Locations> = lazy {
        // Locations live in the environment scope rather than the user scope.
        KoinJavaComponent.getKoin().getOrCreateScope("environmentScope", named("Environment")).get<Locations>()
    }

    /**
     * For the user's language, used in the indexed URL
     */
    private val userManager: Lazy<UserManager> = lazy {
        KoinJavaComponent.getKoin().getOrCreateScope("userScope", named("User")).get<UserManager>()
    }

    override fun onHandleWork(intent: Intent) {

        /**
         * Clean index
         */
        FirebaseAppIndex.getInstance(applicationContext).removeAll()

        /**
         * get valid booking
         */
        bookings.value.firstOngoingBooking?.let { booking ->
            indexBooking(booking)
        }


        // Both bookings may be indexed; if they are the same booking, it is updated twice with the
        // same URL.
        bookings.value.getActiveBooking()?.let { booking ->
            indexBooking(booking)
        }
    }

    fun indexBooking(booking: Booking) {
        // With no signed-in user, nothing is indexed, and the index stays cleared.
        val user = userManager.value.user ?: return
        val lang = user.language.let {
            // TextUtils.isEmpty covers both null and "", so either falls back to "fr".
            if (TextUtils.isEmpty(it)) {
                "fr"
            } else {
                it
            }
        }
        // A booking whose parking id is not found is skipped without indexing.
        locations.value.findParkingById(booking.parkingId)?.let { parking ->
            FirebaseAppIndex.getInstance(applicationContext).update(
                DigitalDocumentBuilder()
                    .setName(baseContext.getString(R.string.app_indexing_booking, parking.name))
                    .setUrl("https://www.app.example/$lang/booking/${booking.id}")
                    .build()
            )
        }
    }

    companion object {
        const val JOB_ID = 0
    }
}
