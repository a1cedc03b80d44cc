/*
 * Loads ended bookings page by page for the help booking list and passes the growing list to the
 * presenter. Its services are resolved lazily from the Koin "environmentScope" scope. The
 * isLoading flag, pageIndex and paidBookings are shared between the coroutine and the init-refresh
 * callback. When a page holds bookings whose location is missing from the cached Locations, the
 * data provider forces one uncached init refresh and keeps only bookings whose location it can
 * then find. The presenter is cast to HelpBookingListPresenter, so it must be that class.
 */
package com.briraren.app.ui.presentation.screens.helpbookinglist

import com.briraren.app.core.manager.ConfigurationLoader
import com.briraren.app.core.manager.DeviceManager
import com.briraren.app.core.manager.Locations
import com.briraren.app.core.model.server.Booking
import com.briraren.app.core.net.RestServiceProvider
import com.briraren.app.core.net.request.BookingService
import com.briraren.app.core.net.request.InitService
import com.briraren.app.core.net.request.getBookingsWithDefaults
import com.briraren.app.core.util.CrashlyticsUtil
import com.briraren.app.core.util.DateUtil
import com.briraren.app.core.util.VLog
import com.briraren.presentation.provider.BaseDataProvider
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.joda.time.DateTime
import org.koin.core.qualifier.named

class HelpBookingListDataProvider :
    BaseDataProvider<HelpBookingListDef.IPresenter>(),
    HelpBookingListDef.IDataProvider {

    // Dependencies are resolved from the environment scope
    private val configurationLoader: ConfigurationLoader by lazy {
        // Each lazy dependency asks for the same scope id, so all four come from one shared scope
        // instance.
        getKoin().getOrCreateScope("environmentScope", named("Environment")).get<ConfigurationLoader>()
    }
    val locations: Locations by lazy {
        getKoin().getOrCreateScope("environmentScope", named("Environment")).get<Locations>()
    }
    private val restServiceProvider: RestServiceProvider by lazy {
        getKoin().getOrCreateScope("environmentScope", named("Environment")).get<RestServiceProvider>()
    }
    private val deviceManager: DeviceManager by lazy {
        getKoin().getOrCreateScope("environmentScope", named("Environment")).get<DeviceManager>()
    }

    /**
     * Holds the next page to request. The request consumes it with a post-increment, and a failure
     * rolls it back.
     */
    var pageIndex: Int = 0
    /**
     * Becomes true only after a successful refresh. A failed refresh leaves it false, so a later
     * page can trigger another attempt.
     */
    var initRefreshed: Boolean = false
    var isLoading: Boolean = false
    /**
     * Pages are appended in load order and the list is not cleared here. The presenter always
     * receives the whole accumulated list.
     */
    val paidBookings: ArrayList<Booking> = ArrayList()

    /**
     * A null booking counts as unknown. A non-null delivery zone that is not found still falls
     * back to the parking lookup.
     */
    private fun hasKnownLocation(booking: Booking?): Boolean {
        // A booking is known when its delivery zone or its parking is found in the cached locations.
        return booking != null &&
                ((booking.deliveryZoneId != null &&
                        locations.findDeliveryZone(booking.deliveryZoneId) != null) ||
                        locations.findParkingById(booking.parkingId) != null)
    }

    /**
     * Gets the date and time of the booking to the location's timezone.
     */
    fun getDateTimeToLocation(parkingId: String, date: DateTime?): DateTime {
        // A null date is only logged; it is still passed on to DateUtil below.
        if (date == null) {
            CrashlyticsUtil.log("date=$date")
            CrashlyticsUtil.log("locationId=$parkingId")
            VLog.e("Unable to get date with timezone")
        }
        return DateUtil.toAgglomerationTime(date, locations.findAgglomerationByParkingId(parkingId))
    }

    /**
     * On both success and error, onDone is called on the main thread, so the caller always clears
     * its loading state. On error, the configuration and initRefreshed stay unchanged.
     */
    private fun refreshInitWithoutCache(onDone: () -> Unit) {
        CrashlyticsUtil.log(
            "[HelpDataProvider] Force refreshing the initial config")
        val caller = restServiceProvider.getService(InitService::class.java)!!
        caller.getWithHeadersObservable(mapOf("header_no_cache" to "true"))
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ init ->
                configurationLoader.applyInit(init, cache = true)
                initRefreshed = true
                onDone()
            }, {
                onDone()
            })
    }

    /**
     * Gets paid bookings.
     */
    fun refreshPaidBookings() {
        // Ignores calls while a page is in flight, so the same page index is never requested twice
        // at once.
        if (isLoading) return
        isLoading = true
        (presenter as HelpBookingListPresenter).coroutineScope.launch(Dispatchers.Main) {
            try {
                val service =
                    restServiceProvider.getService(BookingService::class.java)!!
                // With pageIndex at 0, this requests page 0 with a page size of 10 and leaves the
                // field at 1. A missing device id is sent as an empty string.
                val result = getBookingsWithDefaults(
                    service,
                    pageIndex++,
                    Booking.Status.ENDED,
                    10,
                    deviceManager.deviceId ?: ""
                )
                val bookings = result.bookings

                // Force a fresh init when some bookings have locations unknown to the cached one
                if (!initRefreshed && bookings.any { !hasKnownLocation(it) }) {
                    refreshInitWithoutCache {
                        isLoading = false
                        paidBookings.addAll(bookings.filter { hasKnownLocation(it) })
                        (presenter as HelpBookingListPresenter).onBookingsLoaded(paidBookings, bookings.isNotEmpty())
                    }
                } else {
                    isLoading = false
                    paidBookings.addAll(bookings)
                    (presenter as HelpBookingListPresenter).onBookingsLoaded(paidBookings, bookings.isNotEmpty())
                }

            } catch (t: Throwable) {
                // Undoes the post-increment so the failed page is requested again next time.
                pageIndex--
                isLoading = false
                (presenter as HelpBookingListPresenter).handleError(t)
            }
        }
    }

}
