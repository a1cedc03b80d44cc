package com.briraren.app.core.service

import android.app.IntentService
import android.content.Intent
import android.net.Uri
import com.briraren.app.core.manager.AnalyticsEvent
import com.briraren.app.core.manager.AnalyticsManager
import com.briraren.app.core.manager.AsyncBookingSender
import com.briraren.app.core.manager.Bookings
import com.briraren.app.core.manager.car.VehicleData
import com.briraren.app.core.manager.car.VehicleStateManager
import com.briraren.app.core.model.server.Booking
import com.briraren.app.core.util.VLog
import org.koin.core.qualifier.named
import org.koin.java.KoinJavaComponent

/**
 * Process open/close doors and disconnect actions when the user clicks on a notification action button.
 */
class ActionsDoorsService : IntentService("ActionsDoorsService") {

    // Koin injection
    private val bookings: Bookings by lazy {
        // Resolved lazily, so the user scope is looked up on first use in onHandleIntent rather
        // than when the service is created.
        KoinJavaComponent.getKoin().getOrCreateScope("userScope", named("User")).get<Bookings>()
    }
    private val asyncBookingSender: AsyncBookingSender by lazy {
        KoinJavaComponent.getKoin().getOrCreateScope("userScope", named("User")).get<AsyncBookingSender>()
    }
    private val vehicleStateManager: VehicleStateManager by lazy {
        KoinJavaComponent.getKoin().getOrCreateScope("userScope", named("User")).get<VehicleStateManager>()
    }

    // Injected from the environment scope
    private val analyticsManager: AnalyticsManager by lazy {
        KoinJavaComponent.getKoin().getOrCreateScope("environmentScope", named("Environment")).get<AnalyticsManager>()
    }

    /**
     * Runs on the IntentService worker thread, one intent at a time. Every early return is silent:
     * no active booking, no car connector, not connected, a null intent or an unknown button code.
     */
    override fun onHandleIntent(intent: Intent?) {
        // get booking (null if not in booking)
        val booking = bookings.findActiveBooking() ?: return

        // get current car connector, null means no car control
        val carConnector = vehicleStateManager.getCurrentCarConnector() ?: return

        // get effective status of the booking
        val status = asyncBookingSender.getEffectiveStatus(booking)
        // Any status other than STARTED, including a null one, sends the open-doors button to the
        // damage report.
        val isStarted = (status == Booking.Status.STARTED)

        // Only perform action if we are connected to the vehicle
        if (!carConnector.isConnectedToVehicle) return

        // Allow to launch action only on permitted ones
        when (intent?.getStringExtra(EXTRA_BUTTON_CODE)) {
            ACTION_OPEN_DOORS -> {
                analyticsManager.trackEvent(AnalyticsEvent("unlock_notification"))
                if (isStarted) {
                    carConnector.unlockDoor(true)
                        .onErrorReturn { null }
                        .map { vehicleStateManager.recordCommand(VehicleData.Command.Unlock, "notification") }
                        .subscribe(
                            { /* success */ },
                            { /* error */ }
                        )
                } else {
                    // Booking not started yet: open the damage report screen instead
                    val intent = Intent(
                        Intent.ACTION_VIEW,
                        Uri.parse("carapp://customer.example/key/damage-report")
                    )
                    // A Service is not an Activity context, so starting an activity from it needs
                    // this flag; without it Android throws at startActivity.
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                    startActivity(intent)
                }
            }

            // Unlike unlocking, locking does not depend on whether the booking is started.
            ACTION_CLOSE_DOORS -> {
                analyticsManager.trackEvent(AnalyticsEvent("lock_notification"))

                carConnector.lockDoor()
                    .doOnError { VLog.e(it, "Lock command from notification failed") }
                    .onErrorReturn { null }
                    .map { vehicleStateManager.recordCommand(VehicleData.Command.Lock, "notification") }
                    .subscribe(
                        { /* success */ },
                        { /* error */ }
                    )
            }

            // Disconnect is the only action sent without an analytics event.
            ACTION_DISCONNECT -> {
                carConnector.disconnect().subscribe({ /* success */ }, { /* error */ })
            }
        }
    }

    companion object {

        // When starting the intent argument needs to have the button id in the EXTRA_BUTTON_CODE
        // extra with one of the values below
        const val EXTRA_BUTTON_CODE = "action_type"
        const val ACTION_DISCONNECT = "action_disconnect"

        /**
         * Private, unlike ACTION_DISCONNECT, so only this class can refer to these codes by name.
         */
        private const val ACTION_OPEN_DOORS = "action_open_doors"
        private const val ACTION_CLOSE_DOORS = "action_close_doors"
    }
}
