/*
 * Runs a manual key download for one booking from the key screen. It first asks the server whether
 * the app needs an update for this booking; if so, it shows the update dialog and downloads
 * nothing. Otherwise it waits for the booking's connector to deliver a KeyElement, reports that
 * key to the server as downloaded manually, refreshes the presenter, and shows the key information
 * modal if it has not been seen. Failures in the check or the download become an error banner,
 * while a failed report is swallowed.
 */
package com.briraren.app.ui.presentation.screens.key

import com.briraren.app.core.manager.car.KeyElement
import com.briraren.app.core.manager.car.NetworkError
import com.briraren.app.core.model.KeyDownloadedRequest
import com.briraren.app.core.model.server.Booking
import com.briraren.app.core.net.APIException
import com.briraren.app.core.net.request.AppUpdateService
import com.briraren.app.core.net.request.KeyService
import com.briraren.app.core.util.observeAwait
import com.briraren.app.ui.activity.ContainerActivity
import com.briraren.app.ui.presentation.screens.appupdate.AppUpdateFragment
import com.briraren.app.ui.presentation.presenter.showErrorBanner
import com.briraren.app.ui.presentation.screens.keyinformationmodal.KeyInformationModalFragment
import com.virtuo.customer.R

/**
 * Main key downloading logic
 */
internal class KeyDataProviderDownloadKey(
    private val provider: KeyDataProvider,
    private val booking: Booking,
    private val source: String
) {
    suspend operator fun invoke() {
        try {
            val appUpdateService = provider.restServiceProvider.value.getService(AppUpdateService::class.java)
            // If this check throws, the outer catch shows the banner and no download is attempted.
            val appUpdateResult = appUpdateService.checkUpdate(bookingId = booking.id)

            if (appUpdateResult.needsUpdate()) {
                /**
                 * If the app needs update, abort here
                 */
                val keyPresenter = provider.getPresenter() as KeyPresenter
                AppUpdateFragment.newInstance(appUpdateResult, source, booking.id)
                    .show((keyPresenter.activity as ContainerActivity).supportFragmentManager, "APP_UPDATE")
            } else {
                /**
                 * Download the key through the vehicle state manager
                 */
                val keyElement = provider.vehicleStateManager.value.resolveConnector(booking).downloadKey(source).observeAwait() as KeyElement

                // This inner try keeps a failed report out of the outer catch. Otherwise an error
                // banner would appear even though the download already succeeded.
                try {
                    /**
                     * Notify the server that the key was downloaded.
                     * A problem here is not considered as a blocking error
                     */
                    val keyService = provider.restServiceProvider.value.getService(KeyService::class.java)
                    keyService.downloaded(
                        KeyDownloadedRequest(
                            key = keyElement.key,
                            provider = keyElement.provider,
                            way = KeyDownloadedRequest.Way.Manually
                        )
                    )
                } catch (ignored: Throwable) {
                    /**
                     * Do nothing
                     */
                }

                /**
                 * Refresh the screen and show the key information modal if it was not seen yet
                 */
                val keyPresenter = provider.getPresenter() as KeyPresenter
                keyPresenter.onKeyTransferred()
                keyPresenter.updateScreen()
                val preferencesHelper = provider.preferences.value
                if (!KeyInformationModalFragment.hasSeenModal(preferencesHelper.sharedPreferences, booking.id)) {
                    KeyInformationModalFragment
                        .newInstance(bookingId = booking.id, shouldCloseModal = false)
                        .show(
                            ((provider.getPresenter() as KeyPresenter).activity as ContainerActivity).supportFragmentManager,
                            "KEY INFORMATION MODAL"
                        )
                }
            }
        } catch (e: Throwable) {
            /**
             * Show a localised error message
             */
            val presenter = provider.getPresenter() as KeyPresenter
            // Navigation is hidden before the banner for every kind of failure.
            presenter.setNavigationVisible(false)
            presenter.showErrorBanner(
                message = when (e) {
                    is NetworkError -> {
                        presenter.context.getString(R.string.network_error)
                    }
                    is APIException -> {
                        // An APIException shows its own message when present, and a null message
                        // falls back to the generic enabling-key text. For example, a NetworkError
                        // shows the network text, and an IllegalStateException shows the generic
                        // text.
                        e.message ?: presenter.context.getString(R.string.error_enabling_key)
                    }
                    else -> {
                        presenter.context.getString(R.string.error_enabling_key)
                    }
                }
            )
        }
    }
}
