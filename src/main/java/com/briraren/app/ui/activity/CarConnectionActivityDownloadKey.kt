/*
 * Disables the action chip, checks whether an app update is required, downloads the key through
 * the booking's resolved connector, reports the download, fetches damages, waits for the car
 * connection to be ready, then re-enables the chip and shows the key instructions if unseen.
 * Failures of the update check or the report are swallowed so the download goes on. Any other
 * failure shows a network or generic error banner and re-enables the chip.
 */
package com.briraren.app.ui.activity

import com.briraren.app.core.manager.car.NetworkError
import com.briraren.app.core.model.KeyDownloadedRequest
import com.briraren.app.core.model.server.Booking
import com.briraren.app.core.net.request.AppUpdateService
import com.briraren.app.core.net.request.KeyService
import com.briraren.app.core.util.observeAwait
import com.briraren.app.ui.presentation.screens.appupdate.AppUpdateFragment
import com.briraren.app.ui.presentation.screens.keyinformationmodal.KeyInformationModalFragment
import com.briraren.app.ui.view.PhoenixBannerType
import com.virtuo.customer.R

internal class CarConnectionActivityDownloadKey(
    private val activity: CarConnectionActivity,
    private val booking: Booking,
    private val keyCode: String
) {
    /**
     * The chip is re-enabled on every exit: the early return for an update, the normal end after
     * readiness, and the outer catch.
     */
    suspend operator fun invoke(value:Unit) {
        try {
            activity.actionChip.isEnabled = false
            // Check if there is an update available before proceeding
            try {
                val service = activity.restServiceProvider.getService(AppUpdateService::class.java)
                // A null service makes the !! throw here, which the inner catch swallows, so the
                // download still goes ahead.
                val updateResponse =
                    service!!.checkUpdate(bookingId = booking.id)
                
                // When an update is needed, the update dialog gets the key code and booking id,
                // and no key is downloaded.
                if (updateResponse.needsUpdate()) {
                    AppUpdateFragment.newInstance(updateResponse, keyCode, booking.id)
                        .show(
                            activity.supportFragmentManager,
                            "APP_UPDATE"
                        )
                    activity.actionChip.isEnabled = true
                    return
                }
            } catch (e: Throwable) {
                // If the update check fails, just ignore it
            }
            // observeAwait suspends until the download completes, and an error here skips every
            // later step and goes to the outer catch.
            activity
                .vehicleStateManager
                .resolveConnector(booking)
                .downloadKey(keyCode)
                .observeAwait()
            
            // report the downloaded event to the server
            try {
                // A null keyProvider throws inside this try, so it only skips the report.
                val keyDownloaded = KeyDownloadedRequest(keyCode, booking.keyProvider!!.name)
                activity.restServiceProvider.getService(KeyService::class.java)!!
                    .downloaded(keyDownloaded)
            } catch (e: Throwable) {
                // ignored
            }
            // download the damages
            activity.downloadDamages()
            
            // observe for readiness
            activity.getCarConnection()
                ?.observeReady()
                ?.map { true }
                ?.onErrorReturn { false }
                ?.observeAwait()
            // This runs whether readiness succeeded or failed, because onErrorReturn turns an
            // error into false, and a null connection skips the wait.
            activity.actionChip.isEnabled = true
            activity.checkForCarConnection()
            
            // Display the key instructions
            val hasSeen = KeyInformationModalFragment.hasSeenModal(
                activity.vpreference.sharedPreferences,
                booking.id
            )
            if (!hasSeen) {
                KeyInformationModalFragment.newInstance(booking.id, false)
                    .show(activity.supportFragmentManager, "KEY INFORMATION MODAL")
            }
        } catch (t: Throwable) {
            // A NetworkError gets the network message, and any other throwable gets the generic
            // enabling-key message.
            if (t is NetworkError) {
                activity.showBanner(true, activity.getString(R.string.network_error), PhoenixBannerType.ERROR)
            } else {
                activity.showBanner(true, activity.getString(R.string.error_enabling_key), PhoenixBannerType.ERROR)
            }
            activity.actionChip.isEnabled = true
        }
    }
}
