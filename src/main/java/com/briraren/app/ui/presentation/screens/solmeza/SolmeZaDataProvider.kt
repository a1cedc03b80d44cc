/*
 * Sends a new badge code for a booking to the server, stores the updated booking, reloads the
 * whole booking list, optionally disconnects the car connector and then opens the activation
 * screen. Collaborators are resolved lazily from named Koin scopes, so nothing is looked up until
 * solmeZa first runs. All steps run in order inside one coroutine on the presenter's scope. Any
 * failure lands in a single catch that restores the screen for another try.
 */
package com.briraren.app.ui.presentation.screens.solmeza

import com.briraren.app.core.manager.Bookings
import com.briraren.app.core.manager.DeviceManager
import com.briraren.app.core.manager.ConfigurationLoader
import com.briraren.app.core.manager.car.CarConnector
import com.briraren.app.core.manager.car.CarConnectorFactory
import com.briraren.app.core.manager.car.VehicleStateManager
import com.briraren.app.core.model.BookingUpdateRequest
import com.briraren.app.core.model.server.Booking
import com.briraren.app.core.net.RestServiceProvider
import com.briraren.app.core.net.request.BookingService
import com.briraren.app.core.net.request.listAndRetryWhenDeviceNotRegistered
import com.briraren.app.core.util.observeAwait
import com.briraren.presentation.provider.BaseDataProvider

import io.reactivex.schedulers.Schedulers

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

import org.koin.core.qualifier.named

class SolmeZaDataProvider : BaseDataProvider<SolmeZaDef.IPresenter>(),
    SolmeZaDef.IDataProvider {
    /**
     * Each lazy lookup creates the named scope if it does not exist yet, so first access must come
     * after Koin has started.
     */
    private val restServiceProvider: RestServiceProvider by lazy {
        getKoin().getOrCreateScope("environmentScope", named("Environment")).get<RestServiceProvider>()
    }
    private val deviceManager: DeviceManager by lazy {
        getKoin().getOrCreateScope("environmentScope", named("Environment")).get<DeviceManager>()
    }
    /**
     * Comes from the user scope, unlike the environment-scoped services, so it follows the
     * signed-in user.
     */
    val bookings: Bookings by lazy {
        getKoin().getOrCreateScope("userScope", named("User")).get<Bookings>()
    }
    private val carConnectorFactory: CarConnectorFactory by lazy {
        getKoin().getOrCreateScope("environmentScope", named("Environment")).get<CarConnectorFactory>()
    }
    val vehicleStateManager: VehicleStateManager by lazy {
        getKoin().getOrCreateScope("userScope", named("User")).get<VehicleStateManager>()
    }
    val configurationLoader: ConfigurationLoader by lazy {
        getKoin().getOrCreateScope("environmentScope", named("Environment")).get<ConfigurationLoader>()
    }

    fun solmeZa(booking: Booking, newRfId: String, connector: CarConnector?) {
        // Runs on Main because the success and error paths both touch the presenter and view
        // bindings; cancelling the presenter's scope stops the sequence.
        presenter.coroutineScope.launch(Dispatchers.Main) {
            try {
                val updatedBooking = restServiceProvider.getService(BookingService::class.java)
                    .update(BookingUpdateRequest(bookingId = booking.id, badgeCode = newRfId))
                // The single updated booking is stored before the full list arrives, so the cache
                // reflects the new badge even if the list call fails.
                bookings.updateWithResult(updatedBooking)

                val bookingList = listAndRetryWhenDeviceNotRegistered(
                    deviceManager,
                    carConnectorFactory,
                    restServiceProvider.getService(BookingService::class.java),
                    false
                )
                bookings.updateFromList(bookingList.bookings)

                // The map to Unit lets the empty onErrorReturn type-check, and observeAwait
                // suspends until disconnect finishes before navigation.
                if (!booking.needsDisconnect()) {
                    connector?.disconnect()
                        ?.map { }
                        ?.onErrorReturn { } //ignore disconnection error
                        ?.subscribeOn(Schedulers.io())
                        ?.observeAwait()
                }

                (presenter as SolmeZaPresenter).navigateToActivateScreen(bookings.refreshBooking(booking))
            } catch (e: Throwable) {
                // Expects the presenter to be a SolmeZaPresenter whose view is a
                // SolmeZaViewProxy. Re-enabling the CTA lets the user retry.
                val solmeZaPresenter = presenter as SolmeZaPresenter
                // Runs for failures in any step, including the list reload after a successful
                // update.
                solmeZaPresenter.setNavigationVisible(false)
                (solmeZaPresenter.view as SolmeZaViewProxy).binding.cta.isEnabled = true

                solmeZaPresenter.handleError(e)
            }
        }
    }
}
