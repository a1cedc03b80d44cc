/*
 * Gives the confirm-inventory presenter its managers and the active booking. Each manager is
 * resolved from Koin the first time its property is read. Managers come from the "userScope" or
 * "environmentScope" scope, and that scope is created if it does not exist yet. After the first
 * read, the lazy keeps returning that same instance. The booking is never cached: every read asks
 * Bookings again for the active booking.
 */
package com.briraren.app.ui.presentation.screens.confirminventory

import com.briraren.app.core.manager.AsyncBookingSender
import com.briraren.app.core.manager.AsyncImageManager
import com.briraren.app.core.manager.Bookings
import com.briraren.app.core.manager.CheckInOutManager
import com.briraren.app.core.manager.ConfigurationLoader
import com.briraren.app.core.manager.Locations
import com.briraren.app.core.manager.UserManager
import com.briraren.app.core.manager.car.VehicleStateManager
import com.briraren.app.core.model.server.Booking
import com.briraren.presentation.provider.BaseDataProvider
import org.koin.core.qualifier.named

class ConfirmInventoryDataProvider : BaseDataProvider<ConfirmInventoryDef.IPresenter>(), ConfirmInventoryDef.IDataProvider {

    /**
     * User-scoped lazies resolve from the "User" scope, and environment-scoped ones from the
     * "Environment" scope.
     */
    private val asyncBookingSenderLazy = lazy { getKoin().getOrCreateScope("userScope", named("User")).get<AsyncBookingSender>() }
    private val checkInOutManagerLazy = lazy { getKoin().getOrCreateScope("environmentScope", named("Environment")).get<CheckInOutManager>() }
    private val asyncImageManagerLazy = lazy { getKoin().getOrCreateScope("userScope", named("User")).get<AsyncImageManager>() }
    private val bookingsLazy = lazy { getKoin().getOrCreateScope("userScope", named("User")).get<Bookings>() }
    /**
     * Unlike the other lazies, this one and configurationLoaderLazy are public, because the
     * presenter reads their .value directly.
     */
    val locationsLazy = lazy { getKoin().getOrCreateScope("environmentScope", named("Environment")).get<Locations>() }
    val configurationLoaderLazy = lazy { getKoin().getOrCreateScope("environmentScope", named("Environment")).get<ConfigurationLoader>() }
    private val userManagerLazy = lazy { getKoin().getOrCreateScope("userScope", named("User")).get<UserManager>() }
    private val vehicleStateManagerLazy = lazy { getKoin().getOrCreateScope("userScope", named("User")).get<VehicleStateManager>() }

    /**
     * Yields null when Bookings has no active booking. The presenter then hides the parking refund
     * group and formats the price with a null currency.
     */
    fun getCurrentBooking(): Booking? = this@ConfirmInventoryDataProvider.bookingsLazy.value.findActiveBooking()

    // Read by ConfirmInventoryViewProxy when the inventory is confirmed.
    val booking: Booking? get() = getCurrentBooking()
    /**
     * These getters only unwrap the lazies, so the first access triggers the scope lookup and
     * resolution.
     */
    val userManager: UserManager get() = userManagerLazy.value
    val checkInOutManager: CheckInOutManager get() = checkInOutManagerLazy.value
    val asyncImageManager: AsyncImageManager get() = asyncImageManagerLazy.value
    val asyncBookingSender: AsyncBookingSender get() = asyncBookingSenderLazy.value
    val configurationLoader: ConfigurationLoader get() = configurationLoaderLazy.value
    val vehicleStateManager: VehicleStateManager get() = vehicleStateManagerLazy.value

}
