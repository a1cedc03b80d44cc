/*
 * Gives the end-rental-place presenter lazily resolved managers and two operations on them. Each
 * manager comes from an injector that receives this provider as its KoinComponent, so Koin
 * resolves it on first access rather than at construction. The key is read from the check-in/out
 * manager and cached. onDoorsLocked records a Lock command with that key, and
 * updateVehicleLocation writes level, place and aisle into the manager's vehicle location.
 */
package com.briraren.app.ui.presentation.screens.endrentalplace

import com.briraren.app.core.manager.AsyncBookingSender
import com.briraren.app.core.manager.AsyncImageManager
import com.briraren.app.core.manager.Bookings
import com.briraren.app.core.manager.CheckInOutManager
import com.briraren.app.core.manager.ConfigurationLoader
import com.briraren.app.core.manager.Locations
import com.briraren.app.core.manager.car.VehicleStateManager
import com.briraren.app.core.model.server.VehicleLocation
import com.briraren.app.core.util.VPreference
import com.briraren.presentation.provider.BaseDataProvider

import kotlin.LazyThreadSafetyMode

internal class SyveFenPlaceDataProvider : BaseDataProvider<SyveFenPlaceDef.IPresenter>(),
    SyveFenPlaceDef.IDataProvider {

    /**
     * Only this delegate names SYNCHRONIZED explicitly, but Kotlin's lazy without a mode is also
     * synchronized, so every delegate here resolves once per provider.
     */
    val vPreference: VPreference by lazy(LazyThreadSafetyMode.SYNCHRONIZED, VPreferenceInjector(this))
    val checkInOutManager: CheckInOutManager by lazy(CheckInOutManagerInjector(this))

    val configurationLoader: ConfigurationLoader by lazy(ConfigurationLoaderInjector(this))
    val locations: Locations by lazy(LocationsInjector(this))
    /**
     * bookings and vehicleStateManager are internal because LockDoorsAction and SendLockCommand
     * read them from outside the class.
     */
    internal val bookings: Bookings by lazy(BookingsInjector(this))
    internal val vehicleStateManager: VehicleStateManager by lazy(VehicleStateManagerInjector(this))
    val asyncImageManager: AsyncImageManager by lazy(AsyncImageManagerInjector(this))
    val asyncBookingSender: AsyncBookingSender by lazy(AsyncBookingSenderInjector(this))

    /**
     * Holds the first non-null key. A null key is never stored, so the next read asks
     * checkInOutManager again.
     */
    private var cachedKey: String? = null

    /**
     * For example, if the first read gets a key from the manager and caches it, later reads return
     * that cached value even if the manager's key changes afterwards.
     */
    val key: String?
        get() = cachedKey ?: checkInOutManager.key?.also {
            cachedKey = it
        }

    /**
     * The doors' answer after the return (SyveFenPlaceViewProxy.syveFen): a car the return locked is
     * recorded as a Lock command, so the vehicle state shows it locked; a car left unlocked with
     * the key inside is only logged.
     */
    fun onDoorsLocked(isLocked: Boolean, hasKeyInCar: Boolean) {
        // A locked result takes precedence over hasKeyInCar, and when neither is true nothing
        // happens. The key passed on may be null if the manager has none yet.
        if (isLocked) {
            vehicleStateManager.recordCommand(com.briraren.app.core.manager.car.VehicleData.Command.Lock, key)
        } else if (hasKeyInCar) {
            com.briraren.app.core.util.VLog.d("end of rental: doors left unlocked with the key in the car")
        }
    }

    /**
     * copy keeps every other field of an existing location; with no location yet, a default
     * VehicleLocation is the base. Passing a null aisle clears it.
     */
    fun updateVehicleLocation(level: String, place: String, aisle: String?) {
        checkInOutManager.vehicleLocation =
            (checkInOutManager.vehicleLocation ?: VehicleLocation()).copy(
                level = level,
                place = place,
                aisle = aisle
            )
    }
}
