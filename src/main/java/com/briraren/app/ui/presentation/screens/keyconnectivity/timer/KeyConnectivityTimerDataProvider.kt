/*
 * Reboots the vehicle box of the current booking through the vehicle service, then resumes the
 * countdown timer and collapses the sheet. On a network error it expands the sheet and schedules
 * the same reboot again after ten seconds, keeping that job in the presenter's noNetworkJob. Any
 * other failure opens the contact screen. Dependencies are resolved lazily from the Koin
 * environment and user scopes on first use.
 */
package com.briraren.app.ui.presentation.screens.keyconnectivity.timer

import com.briraren.app.core.manager.Bookings
import com.briraren.app.core.manager.ConfigurationLoader
import com.briraren.app.core.manager.car.VehicleStateManager
import com.briraren.app.core.model.server.Init
import com.briraren.app.core.net.RestServiceProvider
import com.briraren.app.core.net.request.VehicleService
import com.briraren.app.core.util.isNetworkError
import com.briraren.presentation.provider.BaseDataProvider
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import org.koin.core.qualifier.named

class KeyConnectivityTimerDataProvider : BaseDataProvider<KeyConnectivityTimerDef.IPresenter>(),
    KeyConnectivityTimerDef.IDataProvider {

    private val restServiceProvider by lazy {
        getKoin().getOrCreateScope("environmentScope", named("Environment")).get<RestServiceProvider>()
    }
    val vehicleStateManager by lazy {
        getKoin().getOrCreateScope("userScope", named("User")).get<VehicleStateManager>()
    }
    private val bookings by lazy {
        getKoin().getOrCreateScope("userScope", named("User")).get<Bookings>()
    }
    private val configurationLoader by lazy {
        getKoin().getOrCreateScope("environmentScope", named("Environment")).get<ConfigurationLoader>()
    }

    /**
     * Finds all contacts keyed "virtuo-help" in the configuration
     *
     * @return The list of virtuo help contacts
     */
    fun findVirtuoHelpContacts(): List<Init.Contact> = configurationLoader.contacts.filter { it.code == "virtuo-help" }

    fun rebootBox() {
        // Requires the presenter to be a KeyConnectivityTimerPresenter, or the cast throws.
        val presenter = presenter as KeyConnectivityTimerPresenter
        // The box of the vehicle is rebooted through the vehicle
        val boxId = bookings.currentBooking?.vehicleId?.takeIf { it.isNotEmpty() } ?: return

        // Reached only with a non-empty vehicle id. With no current booking or an empty id it
        // returns without a request, leaving the timer and sheet as they are.
        presenter.lifecycleScope.launch {
            try {
                restServiceProvider.getService(VehicleService::class.java).rebootAll(boxId)
                val view = presenter.view as KeyConnectivityTimerViewProxy
                view.binding.timer.viewState.let { it ->
                    // Resume the timer only while it has time left
                    if (it.remainingSeconds.value > 0) {
                        it.isRunning.value = true
                    }
                }
                view.setSheetExpanded(isExpanded = false)
            } catch (ex: Throwable) {
                // Cancellation is rethrown so that leaving the lifecycle scope stops the coroutine
                // instead of being handled as a failed reboot.
                if (ex is CancellationException) throw ex
                if (ex.isNetworkError()) {
                    (presenter.view as KeyConnectivityTimerViewProxy).setSheetExpanded(isExpanded = true)
                    // Retry the reboot after a delay
                    presenter.noNetworkJob = presenter.lifecycleScope.launch(Dispatchers.Main) {
                        // Calling rebootBox again repeats this cycle every ten seconds until a
                        // request succeeds, fails for another reason, or the job is cancelled.
                        // Each retry overwrites noNetworkJob with the newest job.
                        delay(10_000L)
                        (presenter.dataProvider as KeyConnectivityTimerDataProvider).rebootBox()
                    }
                } else {
                    // Non-network failures send the user to the help contacts.
                    presenter.showContactCountryScreen()
                }
            }
        }
    }
}
