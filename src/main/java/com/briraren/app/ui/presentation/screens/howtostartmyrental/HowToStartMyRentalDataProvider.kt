/*
 * Supplies the how-to-start-rental presenter with booking data and helpers resolved from Koin.
 * Each dependency is fetched on first use from either the user scope or the environment scope and
 * then cached. forceRefresh reloads the booking list on the presenter's coroutine scope and pushes
 * it into Bookings. The other two methods derive a booking location and a help question context
 * from that shared state.
 */
package com.briraren.app.ui.presentation.screens.howtostartmyrental

import com.briraren.app.core.manager.AsyncBookingSender
import com.briraren.app.core.manager.Bookings
import com.briraren.app.core.manager.ConfigurationLoader
import com.briraren.app.core.manager.DeviceManager
import com.briraren.app.core.manager.Locations
import com.briraren.app.core.manager.UserManager
import com.briraren.app.core.manager.car.CarConnectorFactory
import com.briraren.app.core.model.BookingLocation
import com.briraren.app.core.model.server.Booking
import com.briraren.app.core.model.server.Init
import com.briraren.app.core.net.RestServiceProvider
import com.briraren.app.core.net.request.BookingService
import com.briraren.app.core.net.request.listAndRetryWhenDeviceNotRegistered
import com.briraren.app.core.util.BookingUtil
import com.briraren.app.core.util.HelpUtil
import com.briraren.presentation.provider.BaseDataProvider

import kotlinx.coroutines.launch

import org.koin.core.qualifier.named

class HowToStartMyRentalDataProvider
    : BaseDataProvider<HowToStartMyRentalDef.IPresenter>(), HowToStartMyRentalDef.IDataProvider {

    // Dependencies are resolved lazily from the user or environment Koin scope
    val asyncBookingSender: AsyncBookingSender by lazy {
        getKoin().getOrCreateScope("userScope", named("User")).get<AsyncBookingSender>()
    }
    private val locations: Locations by lazy {
        getKoin().getOrCreateScope("environmentScope", named("Environment")).get<Locations>()
    }
    val bookings: Bookings by lazy {
        getKoin().getOrCreateScope("userScope", named("User")).get<Bookings>()
    }
    val configurationLoader: ConfigurationLoader by lazy {
        getKoin().getOrCreateScope("environmentScope", named("Environment")).get<ConfigurationLoader>()
    }
    private val userManager by lazy {
        getKoin().getOrCreateScope("userScope", named("User")).get<UserManager>()
    }
    private val restServiceProvider: RestServiceProvider by lazy {
        getKoin().getOrCreateScope("environmentScope", named("Environment")).get<RestServiceProvider>()
    }
    private val carConnectorFactory: CarConnectorFactory by lazy {
        getKoin().getOrCreateScope("environmentScope", named("Environment")).get<CarConnectorFactory>()
    }
    private val deviceManager: DeviceManager by lazy {
        getKoin().getOrCreateScope("environmentScope", named("Environment")).get<DeviceManager>()
    }

    // Requires the presenter to be a HowToStartMyRentalPresenter, whose coroutineScope runs the
    // work. The call returns at once and the refresh completes later.
    fun forceRefresh() {
        (presenter as HowToStartMyRentalPresenter).coroutineScope.launch {
            try {
                val bookingService = restServiceProvider.getService(BookingService::class.java)

                // Passes noCache = true because this is a forced refresh.
                val bookingListResult = listAndRetryWhenDeviceNotRegistered(deviceManager, carConnectorFactory, bookingService, noCache = true)

                // Reached only when the fetch succeeds, so a failed request leaves Bookings
                // unchanged.
                bookings.updateFromList(bookingListResult.bookings)
            } catch (e: Throwable) {
                (presenter as HowToStartMyRentalPresenter).apply {
                    // A failure at any step, including getService or the update, hides navigation
                    // before the presenter handles the error.
                    setNavigationVisible(false)
                    handleError(e)
                }
            }
        }
    }

    // The first call triggers the lazy lookup of Locations.
    fun toBookingLocation(booking: Booking): BookingLocation {
        return BookingUtil.getBookingLocation(booking, locations)
    }

    // May return null, so callers must handle the case of no question context.
    fun getQuestionContextType(): Init.QuestionContextType? {
        return HelpUtil.getQuestionContext(userManager, bookings, asyncBookingSender)
    }
}
