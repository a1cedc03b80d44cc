/*
 * Moves a container activity into a badge activation screen for a booking, optionally after saving
 * a driver name on the server. openBadgeFlow runs on the main dispatcher and first checks the
 * activity and booking. It then makes sure a KeyFragment is showing. With a driver name, it
 * updates the booking, refreshes the booking list and disconnects the current car connector. It
 * then shows an activation fragment chosen by key provider. Any failure on that path hides loading
 * and falls back to SolmeZaFragment.
 */
package com.briraren.app.ui.presentation.screens.badge

import com.briraren.app.core.manager.Bookings
import com.briraren.app.core.manager.DeviceManager
import com.briraren.app.core.manager.car.CarConnectorFactory
import com.briraren.app.core.manager.car.VehicleStateManager
import com.briraren.app.core.model.BookingUpdateRequest
import com.briraren.app.core.model.KeyProvider
import com.briraren.app.core.model.server.Booking
import com.briraren.app.core.net.RestServiceProvider
import com.briraren.app.core.net.request.BookingService
import com.briraren.app.core.net.request.fetchBookings
import com.briraren.app.core.util.await
import com.briraren.app.ui.activity.CarConnectionActivity
import com.briraren.app.ui.activity.ContainerActivity
import com.briraren.app.ui.presentation.screens.solmeza.SolmeZaFragment
import com.briraren.app.ui.presentation.screens.badge.transferbadgeaccmactivate.SolmeZaACCMActivateFragment
import com.briraren.app.ui.presentation.screens.badge.transferbadgedcaractivate.SolmeZaDCARActivateFragment
import com.briraren.app.ui.presentation.screens.badge.transferbadgeinversactivate.SolmeZaInversActivateFragment
import com.briraren.app.ui.presentation.screens.key.KeyFragment

import io.reactivex.schedulers.Schedulers

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

import org.koin.android.ext.android.getKoin
import org.koin.core.qualifier.named

object SolmeZaNavigation {

    suspend fun openBadgeFlow(activity: ContainerActivity, booking: Booking, driverName: String?): Unit = withContext(Dispatchers.Main) {
        // Returns with no screen change unless the activity is a CarConnectionActivity with the
        // virtual key enabled and the booking is not terminated.
        if (activity !is CarConnectionActivity || !activity.isVirtualKeyEnabled || booking.isTerminated) return@withContext

        val fragments = activity.supportFragmentManager.fragments
        // KeyFragment is added only when none is in the fragment manager, so repeated calls do not
        // stack duplicates.
        if (fragments.none { it is KeyFragment }) {
            activity.showFragment(KeyFragment(), false, false, true)
        }

        // A null or empty driver name skips every server call and goes straight to
        // SolmeZaFragment.
        if (driverName.isNullOrEmpty()) {
            activity.showFragment(SolmeZaFragment(), false, false, true)
            return@withContext
        }

        // The environment scope supplies the REST, device and connector-factory objects, and the
        // user scope supplies the bookings and vehicle-state managers.
        val restProvider = activity.getKoin().getOrCreateScope("environmentScope", named("Environment")).get<RestServiceProvider>()
        val deviceManager = activity.getKoin().getOrCreateScope("environmentScope", named("Environment")).get<DeviceManager>()
        val carConnectorFactory = activity.getKoin().getOrCreateScope("environmentScope", named("Environment")).get<CarConnectorFactory>()
        val bookingsManager = activity.getKoin().getOrCreateScope("userScope", named("User")).get<Bookings>()
        val vehicleManager = activity.getKoin().getOrCreateScope("userScope", named("User")).get<VehicleStateManager>()

        val bookingService = restProvider.getService(BookingService::class.java)
        activity.showLoading(true)
        try {
            // The connector is read before the server calls, so it is the one that was current
            // when the flow started.
            val carConnector = vehicleManager.currentCarConnector()
            val updateRequest = BookingUpdateRequest(
                bookingId = booking.id,
                driverName = driverName
            )
            val updatedBooking = bookingService.update(updateRequest)
            bookingsManager.updateWithResult(updatedBooking)

            // After the single booking is updated, the full list is fetched again so the bookings
            // manager matches the server.
            val updatedBookings = fetchBookings(deviceManager, carConnectorFactory, bookingService, false)
            bookingsManager.updateFromList(updatedBookings.bookings)
            if (!booking.needsDisconnect() && carConnector != null) {
                // Disconnect errors are swallowed and it runs on the io scheduler. Awaiting it
                // means the next fragment appears only after disconnect finishes.
                carConnector.disconnect().map { }
                    .onErrorReturn { }
                    .subscribeOn(Schedulers.io())
                    .await()
            }

            // A dunasys provider maps to the DCAR screen and invers to the Invers screen with both
            // flags false. Any other provider, including null, gets the ACCM screen.
            val nextFragment = when (booking.keyProvider) {
                KeyProvider.dunasys -> SolmeZaDCARActivateFragment()
                KeyProvider.invers -> SolmeZaInversActivateFragment.newInstance(false, false)
                else -> SolmeZaACCMActivateFragment()
            }
            activity.showLoading(false)
            activity.showFragment(nextFragment, false, false, true)
        } catch (error: Throwable) {
            activity.showLoading(false)
            activity.showFragment(SolmeZaFragment(), false, false, true)
        }
    }
}
