/*
 * Gives the verify-pictures presenter the active booking, per-mode picture files in the app's
 * internal storage, and managers looked up lazily from Koin scopes. lockDoors runs on background
 * threads: it locks the doors, then may close the windows, then may reconnect to the active
 * booking's vehicle. The vehicle state manager records each command that succeeds.
 */
package com.briraren.app.ui.presentation.screens.endrentalverifypictures

import com.briraren.app.core.manager.AsyncBookingSender
import com.briraren.app.core.manager.AsyncImageManager
import com.briraren.app.core.manager.Bookings
import com.briraren.app.core.manager.CheckInOutManager
import com.briraren.app.core.manager.ConfigurationLoader
import com.briraren.app.core.manager.Locations
import com.briraren.app.core.manager.car.CarConnector
import com.briraren.app.core.manager.car.VehicleData
import com.briraren.app.core.manager.car.VehicleStateManager
import com.briraren.app.core.model.KeyProvider
import com.briraren.app.core.model.server.Booking
import com.briraren.app.core.model.server.Vehicle
import com.briraren.app.core.util.VPreference
import com.briraren.app.ui.presentation.presenter.BasePresenter
import com.briraren.app.ui.presentation.screens.endrentaltakepicture.SyveFenTakePicturePresenter
import com.briraren.presentation.provider.BaseDataProvider
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import java.io.File
import org.koin.core.component.inject
import org.koin.core.qualifier.named

class SyveFenVerifyPicturesDataProvider : BaseDataProvider<SyveFenVerifyPicturesDef.IPresenter>(),
    SyveFenVerifyPicturesDef.IDataProvider {

    var bookingId: String? = null

    /**
     * Each manager is looked up on first access from the named "userScope" or "environmentScope",
     * and that scope is created if it is absent; later reads reuse the same instance through lazy.
     */
    val bookings by lazy { getKoin().getOrCreateScope("userScope", named("User")).get<Bookings>() }
    /**
     * JvmName renames the generated getter so it does not clash with the explicit
     * getCheckInOutManager() override, which would otherwise have the same JVM signature.
     */
    @get:JvmName("checkInOutManagerLazy")
    val checkInOutManager by lazy { getKoin().getOrCreateScope("environmentScope", named("Environment")).get<CheckInOutManager>() }
    val asyncImageManager  by lazy { getKoin().getOrCreateScope("userScope", named("User")).get<AsyncImageManager>() }
    val asyncBookingSender  by lazy { getKoin().getOrCreateScope("userScope", named("User")).get<AsyncBookingSender>() }
    /**
     * Same renaming as above, to avoid a clash with the getVehicleStateManager() override.
     */
    @get:JvmName("vehicleStateManagerLazy")
    val vehicleStateManager  by lazy { getKoin().getOrCreateScope("userScope", named("User")).get<VehicleStateManager>() }
    val locations  by lazy { getKoin().getOrCreateScope("environmentScope", named("Environment")).get<Locations>() }
    val preferences by inject<VPreference>()
    val configurationLoader by lazy { getKoin().getOrCreateScope("environmentScope", named("Environment")).get<ConfigurationLoader>() }

    /**
     * Returns null when bookings has no active booking.
     */
    override fun getCurrentBooking(): Booking? {
        return bookings.findActiveBooking()
    }

    override fun getCheckInOutManager(): CheckInOutManager {
        return checkInOutManager
    }

    override fun getPictureFile(mode: SyveFenTakePicturePresenter.PictureMode): File {
        // The cast requires the presenter to be a BasePresenter; any other presenter type throws
        // ClassCastException here.
        val filesDir = (presenter as BasePresenter<*, *>).context.filesDir
        val booking = getCurrentBooking()
        // With no active booking, an empty id is passed on instead of failing.
        val bookingId = booking?.id ?: ""

        val fileName = mode.buildFileName(bookingId)
        return File(filesDir, fileName)
    }

    override fun getVehicleStateManager(): VehicleStateManager {
        return vehicleStateManager
    }

    override fun lockDoors(vehicle: Vehicle?, keyProvider: KeyProvider?, carConnector: CarConnector, withSwitchToKey: Boolean) {
        // A failed lock goes to the error callback: no lock is recorded, and neither the window
        // closing nor the key switch runs. A failed window closing is absorbed, so the key switch
        // still follows the lock.
        carConnector.lockDoor()
            .subscribeOn(Schedulers.io())
            .map { it as? String ?: "" }
            .map { vincode -> vehicleStateManager.recordCommand(VehicleData.Command.Lock, vincode) }
            .flatMap {
                // Close the windows as well when the vehicle requires it for this key provider
                if (vehicle != null && keyProvider != null && vehicle.closeWindowsAfterCheckout(keyProvider)) {
                    // This step starts only after the lock has been recorded; an emission that is
                    // not a String is recorded with an empty vincode.
                    carConnector.closeWindows()
                        .subscribeOn(Schedulers.io())
                        .map { it as? String ?: "" }
                        .onErrorReturn { "" }
                        .map { vincode -> vehicleStateManager.recordCommand(VehicleData.Command.CloseWindows, vincode) }
                } else {
                    // Emitting one item keeps the chain going, so the subscriber's success
                    // callback still runs when no window closing is needed.
                    Observable.just(Unit)
                }
            }
            .map { }
            .subscribe({
                // This is reached only after the lock step, and any window step, has emitted.
                if (withSwitchToKey) {
                    switchToKey()
                }
            }, { })
    }

    private fun switchToKey() {
        // Returns without connecting if there is no active booking or it has no vehicle code.
        val vehicleCode = bookings.findActiveBooking()?.vehicleCode ?: return
        // A null current connector skips the connect; the result and any error of connect are both
        // ignored.
        vehicleStateManager.currentCarConnector()?.connect(vehicleCode)
            ?.subscribeOn(Schedulers.io())
            ?.observeOn(AndroidSchedulers.mainThread())
            ?.subscribe({ }, { })
    }

}
