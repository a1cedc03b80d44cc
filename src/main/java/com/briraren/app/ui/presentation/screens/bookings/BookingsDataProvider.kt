/*
 * Loads and pages the current, past and canceled bookings for the bookings screen and hands them
 * to a BookingsPresenter, whose lifecycleScope runs every load on the main dispatcher. The three
 * retrieve methods share retrieveJob, so starting any of them cancels the load still running, and
 * that cancelled load returns quietly instead of reporting an error. Past and canceled lists grow
 * by one server page per successful call: the page counter is reset on a cache refresh and
 * advanced only after a page is shown. A refresh of one tab also refreshes current bookings and
 * any other tab already loaded. Before showing, bookings whose vehicle, zone or parking is unknown
 * trigger one uncached init reload, and only bookings that can be located are shown.
 */
package com.briraren.app.ui.presentation.screens.bookings

import com.briraren.app.core.manager.ongoingBookings
import com.briraren.app.core.manager.selectedBooking
import android.os.Parcelable
import com.briraren.app.core.manager.AnalyticsEvent
import com.briraren.app.core.manager.AsyncBookingSender
import com.briraren.app.core.manager.Bookings
import com.briraren.app.core.manager.ConfigurationLoader
import com.briraren.app.core.model.BookingLocation
import com.briraren.app.core.util.MissingInfoForBooking
import com.briraren.app.core.manager.DeviceManager
import com.briraren.app.core.manager.Locations
import com.briraren.app.core.manager.UserManager
import com.briraren.app.core.manager.car.CarConnectorFactory
import com.briraren.app.core.model.BookingUpdateRequest
import com.briraren.app.core.model.server.Booking
import com.briraren.app.core.model.server.BookingsResult
import com.briraren.app.core.net.request.BookingService
import com.briraren.app.core.net.request.InitService
import com.briraren.app.core.net.request.getBookingsWithDefaults
import com.briraren.app.core.net.request.listAndRetryWhenDeviceNotRegistered
import com.briraren.app.core.util.BookingUtil
import com.briraren.app.core.util.CrashlyticsUtil
import com.briraren.app.core.util.VLog
import com.briraren.app.core.util.isCancellation
import com.briraren.presentation.provider.Base3DSPaymentDataProvider
import com.briraren.app.ui.presentation.presenter.BasePresenter
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.parcelize.Parcelize
import org.koin.core.qualifier.named

class BookingsDataProvider : Base3DSPaymentDataProvider<BookingsDef.IPresenter>(), BookingsDef.IDataProvider {
    /**
     * Number of bookings requested per page for the past and canceled lists.
     */
    private val pageSize = 10

    /**
     * Zero-based index of the next past page to request; a failed load leaves it unchanged, so the
     * next call asks for the same page again.
     */
    override var pastPage = 0
    override var canceledPage = 0
    override var totalPastBookings = 0
    override var totalCanceledBookings = 0

    /**
     * Set after the first successful past or canceled load; the other loads check these flags to
     * decide whether to refresh that tab as well.
     */
    var pastLoaded = false
    var canceledLoaded = false

    /**
     * pastBookings gathers every past page plus, on page 0, the locally ended bookings kept in
     * endedBookings; canceledBookings gathers every canceled page.
     */
    val pastBookings = ArrayList<Booking>()
    val canceledBookings = ArrayList<Booking>()
    val endedBookings = ArrayList<Booking>()

    /**
     * Shared by the three retrieve methods, so only the most recently started load can reach the
     * presenter.
     */
    private var retrieveJob: Job? = null
    override var warrantyBooking: Booking? = null

    /**
     * Each lazy dependency is taken from a Koin scope named by the string, and getOrCreateScope
     * creates that scope if it does not exist yet.
     */
    override val configuration: ConfigurationLoader by lazy {
        getKoin().getOrCreateScope("environmentScope", named("Environment")).get()
    }

    override val bookingsRepository: Bookings
        get() = bookingsManager

    private val bookingsManager: Bookings by lazy {
        getKoin().getOrCreateScope("userScope", named("User")).get()
    }
    val locationsManager: Locations by lazy {
        getKoin().getOrCreateScope("environmentScope", named("Environment")).get()
    }
    private val asyncBookingSender: AsyncBookingSender by lazy {
        getKoin().getOrCreateScope("userScope", named("User")).get()
    }
    private val deviceManager: DeviceManager by lazy {
        getKoin().getOrCreateScope("environmentScope", named("Environment")).get()
    }
    override val userManager: UserManager by lazy {
        getKoin().getOrCreateScope("userScope", named("User")).get()
    }
    private val carConnectorFactory: CarConnectorFactory by lazy {
        getKoin().getOrCreateScope("environmentScope", named("Environment")).get()
    }

    /**
     * Only ongoing bookings are searched, so a future, past or canceled booking with this id gives
     * false.
     */
    override fun hasBookingWithId(bookingId: String): Boolean =
        bookingsManager.ongoingBookings.any { it.id == bookingId }

    /**
     * A booking counts as located when its vehicle model is known and either its delivery zone is
     * known or its parking is; for example, a booking whose deliveryZoneId names an unknown zone
     * is still located if its parkingId matches a parking.
     */
    fun isBookingLocated(booking: Booking?): Boolean {
        return booking != null &&
                configurationLoader.findVehicle(booking.vehicleModelId) != null &&
                ((booking.deliveryZoneId != null && locationsManager.findDeliveryZone(booking.deliveryZoneId) != null) ||
                        locationsManager.findParkingById(booking.parkingId) != null)
    }

    /**
     * Keeps the input order and drops every booking that isBookingLocated rejects.
     */
    fun filterLocatedBookings(rawBookings: List<Booking>) =
        ArrayList<Booking>().apply {
            rawBookings.forEach {
                if (isBookingLocated(it)) add(it)
            }
        }

    override fun retrieveCanceledBookings(refreshCache: Boolean) {
        retrieveJob?.cancel()

        // The presenter is cast to BookingsPresenter for its lifecycleScope, so the load stops
        // with the screen's lifecycle.
        retrieveJob = (presenter as BookingsPresenter).lifecycleScope.launch(Dispatchers.Main) {
            try {
                if (refreshCache) {
                    canceledPage = 0
                }

                val result = refreshCanceledBookings(
                    failSilently = false,
                    noCache = refreshCache
                )
                canceledLoaded = true

                // After a forced refresh the current list is reloaded from cache and the past tab
                // without cache; both calls fail silently, so their errors do not abort this load.
                if (refreshCache) {
                    refreshCurrentBookings(
                        failSilently = true,
                        noCache = false
                    )
                    if (pastLoaded) {
                        refreshPastBookings(true, true)
                    }
                }

                val bookingsToAdd = result.bookings.toMutableList()

                // Page 0 means a fresh list, so earlier pages are dropped; later pages are
                // appended.
                if (canceledPage == 0) {
                    canceledBookings.clear()
                }
                canceledBookings.addAll(bookingsToAdd)
                totalCanceledBookings = result.count

                // More pages exist while the server's total exceeds what has been gathered, e.g. a
                // count of 23 with 20 gathered gives true, and 23 gathered gives false.
                val canFetchMore = result.count > canceledBookings.size
                val missingInfo = canceledBookings.any { !isBookingLocated(it) }

                // The uncached init reload runs only while initLoaded is false; its callback runs
                // even when the reload fails, so the list is always shown.
                if (missingInfo && !initLoaded) {
                    refreshInitWithoutCache {
                        (presenter as BookingsPresenter).showCanceledBookings(
                            filterLocatedBookings(canceledBookings),
                            canFetchMore
                        )
                    }
                } else {
                    (presenter as BookingsPresenter).showCanceledBookings(
                        filterLocatedBookings(canceledBookings),
                        canFetchMore
                    )
                }
                // The page advances only after the results were handed to the presenter.
                ++canceledPage
            } catch (t: Throwable) {
                // A cancelled job was replaced by a newer load, which is left to update the
                // screen.
                if (t.isCancellation()) return@launch

                (presenter as BookingsPresenter).showCanceledBookings(
                    filterLocatedBookings(canceledBookings),
                    true
                )
                (presenter as BookingsPresenter).setNavigationVisible(false)
                (presenter as BookingsPresenter).handleError(t)
            }
        }
    }

    var initLoaded = false

    /**
     * Shows the cached current bookings at once, refreshes them from the server, and shows them
     * again.
     */
    override fun retrieveCurrentBookings(refreshCache: Boolean) {
        // Like the past and canceled loads, this cancels a running job before replacing
        // retrieveJob.
        retrieveJob?.cancel()
        retrieveJob = (presenter as BookingsPresenter).lifecycleScope.launch(Dispatchers.Main) {
            try {
                filterAndShowCurrentBookings()
                refreshCurrentBookings(
                    failSilently = false,
                    noCache = refreshCache
                )
                // On a forced refresh the past and canceled tabs are refreshed only if they were
                // already loaded, and any failure there is logged instead of thrown.
                if (refreshCache) {
                    if (pastLoaded) {
                        refreshPastBookings(
                            failSilently = true,
                            noCache = true
                        )
                    }
                    if (canceledLoaded) {
                        refreshCanceledBookings(
                            failSilently = true,
                            noCache = true
                        )
                    }
                }
                filterAndShowCurrentBookings()
            } catch (t: Throwable) {
                if (t.isCancellation()) return@launch

                filterAndShowCurrentBookings()
                (presenter as BookingsPresenter).setNavigationVisible(false)
                (presenter as BookingsPresenter).handleError(t)
            }
        }
    }

    /**
     * Same flow as retrieveCanceledBookings, with locally ended bookings merged in on the first
     * page.
     */
    override fun retrievePastBookings(refreshCache: Boolean) {
        retrieveJob?.cancel()

        retrieveJob = (presenter as BookingsPresenter).lifecycleScope.launch(Dispatchers.Main) {
            try {
                if (refreshCache) {
                    pastPage = 0
                }

                val result = refreshPastBookings(
                    failSilently = false,
                    noCache = refreshCache
                )

                pastLoaded = true

                if (refreshCache) {
                    refreshCurrentBookings(true, false)
                    if (canceledLoaded) {
                        refreshCanceledBookings(true, true)
                    }
                }

                val bookingsToAdd = result.bookings.toMutableList()

                if (pastPage == 0) {
                    endedBookings.clear()
                    pastBookings.clear()
                    // HashSet.add returns false for an id already seen, so the filter keeps only
                    // the first booking with each id.
                    val duplicateMap = HashSet<String>()
                    val localResult: List<Booking> = bookingsManager.allBookings.filter {
                        duplicateMap.add(it.id)
                    }
                    // Locally ended bookings that the server result does not contain yet
                    val localEndedBookings: List<Booking> = localResult.filter { booking ->
                        val status = getBookingStatus(booking)
                        bookingsToAdd.all { it.id != booking.id } &&
                                status == Booking.Status.ENDED &&
                                status != booking.status
                    }

                    if (localEndedBookings.isNotEmpty()) {
                        endedBookings.addAll(localEndedBookings)
                        // The ended bookings go in at the index of the last server booking whose
                        // end date has passed, or at 0 if none has: for [A, B, C] with B and C
                        // ended, index 2 gives [A, B, E, C].
                        val inPastIndex = bookingsToAdd.indexOfLast { it.endDate.isBeforeNow }
                        val firstIndex =
                            if (inPastIndex != -1) inPastIndex else 0
                        bookingsToAdd.addAll(firstIndex, endedBookings)
                    }
                }
                pastBookings.addAll(bookingsToAdd)
                // The locally added ended bookings are not part of the server count, so they are
                // added to the total here and subtracted in canFetchMore; e.g. count 15 with 10
                // server plus 2 local gathered gives 15 > 10, so more can be fetched.
                totalPastBookings = result.count + endedBookings.size
                val canFetchMore = result.count > (pastBookings.size - endedBookings.size)
                val missingInfo = pastBookings.any { !isBookingLocated(it) }

                if (missingInfo && !initLoaded) {
                    refreshInitWithoutCache {
                        (presenter as BookingsPresenter).showPastBookings(
                            filterLocatedBookings(pastBookings),
                            canFetchMore
                        )
                    }
                } else {
                    (presenter as BookingsPresenter).showPastBookings(
                        filterLocatedBookings(pastBookings),
                        canFetchMore
                    )
                }
                ++pastPage
            } catch (t: Throwable) {
                if (t.isCancellation()) return@launch

                (presenter as BookingsPresenter).showPastBookings(
                    filterLocatedBookings(pastBookings),
                    true
                )
                (presenter as BookingsPresenter).setNavigationVisible(false)
                (presenter as BookingsPresenter).handleError(t)
            }
        }
    }

    /**
     * Asks the server to retry the warranty for the booking; if the response requires 3-D Secure,
     * the booking is kept in warrantyBooking and the 3DS flow starts, otherwise the repository is
     * updated and the lists are reloaded.
     */
    fun retryWarranty(booking: Booking) {
        val bookingUpdate = BookingUpdateRequest(
            bookingId = booking.id
        )
        (this.presenter as BookingsPresenter).lifecycleScope.launch(Dispatchers.Main) {
            try {
                val response = getBookingService().retryWarranty(bookingUpdate)
                if (updateThreedsecure(response.booking?.threedsecure)) {
                    warrantyBooking = booking
                    launch3ds()
                } else {
                    bookingsManager.updateWithResult(response)
                    updateBookingsAfterWarranty(response.booking)
                }
            } catch (exception: Exception) {
                // After an init error that counts as retryable, init is refreshed and the whole
                // retry runs again from the start; any other error is shown with the booking.
                if (isRetryableInitError(exception)) {
                    refreshInitAndRetry(
                        onRefreshInitSuccess = { retryWarranty(booking) },
                        onRefreshInitFailed = { error -> (presenter as BookingsPresenter).showError(error, booking) }
                    )
                } else {
                    (presenter as BookingsPresenter).showError(exception, booking)
                }
                warrantyBooking = null
            }
        }
    }

    /**
     * Reloads the current bookings and, when the server returned a booking, logs the success
     * event; updateBookings calls its callback even if the reload fails.
     */
    override fun updateBookingsAfterWarranty(updatedBooking: Booking?) {
        (this.presenter as BookingsPresenter).lifecycleScope.launch(Dispatchers.Main) {
            updateBookings {
                val presenter = presenter as BookingsPresenter
                if (updatedBooking != null) {
                    val analyticsManager = presenter.analyticsManager
                    CrashlyticsUtil.log("Retry Warranty Success")
                    analyticsManager.logEvent(null, "Retry_Warranty_Success")
                }
            }
        }
    }

    /**
     * Fetches current bookings through the helper that retries when the device is not registered,
     * then stores them in the repository; with failSilently the error is only logged.
     */
    private suspend fun refreshCurrentBookings(failSilently: Boolean, noCache: Boolean) {
        try {
            val bookingService = getBookingService()
            val response = listAndRetryWhenDeviceNotRegistered(
                deviceManager,
                carConnectorFactory,
                bookingService,
                noCache
            )
            bookingsManager.updateFromList(response.bookings)
        } catch (exception: Exception) {
            if (failSilently) {
                CrashlyticsUtil.logException(exception)
            } else {
                throw exception
            }
        }
    }

    /**
     * Requests the canceled page held in canceledPage at call time; noCache adds a header asking
     * to bypass the cache.
     */
    private suspend fun refreshCanceledBookings(failSilently: Boolean, noCache: Boolean): BookingsResult {
        return withContext(Dispatchers.Main) {
            try {
                val service = getBookingService()
                val deviceId = deviceManager.deviceId ?: ""
                val headers = if (noCache) mutableMapOf("header_no_cache" to "true") else mutableMapOf()
                return@withContext getBookingsWithDefaults(
                    service, canceledPage, Booking.Status.CANCELED, pageSize, deviceId, headers
                )
            } catch (exception: Throwable) {
                if (failSilently) {
                    CrashlyticsUtil.logException(exception)
                    // A failure with failSilently yields a default BookingsResult in place of the
                    // thrown error.
                    BookingsResult()
                } else {
                    throw exception
                }
            }
        }
    }

    /**
     * Same as refreshCanceledBookings, but asks for ENDED bookings at pastPage.
     */
    private suspend fun refreshPastBookings(failSilently: Boolean, noCache: Boolean): BookingsResult {
        return withContext(Dispatchers.Main) {
            try {
                val service = getBookingService()
                val deviceId = deviceManager.deviceId ?: ""
                val headers = if (noCache) mutableMapOf("header_no_cache" to "true") else mutableMapOf()
                return@withContext getBookingsWithDefaults(
                    service, pastPage, Booking.Status.ENDED, pageSize, deviceId, headers
                )
            } catch (exception: Throwable) {
                if (failSilently) {
                    CrashlyticsUtil.logException(exception)
                    BookingsResult()
                } else {
                    throw exception
                }
            }
        }
    }

    /**
     * Reloads the init configuration without cache and applies it. initLoaded is set only on
     * success, so a failed reload is tried again on a later load, while onSuccess runs in both
     * cases.
     */
    private suspend fun refreshInitWithoutCache(onSuccess: () -> Unit) {
        CrashlyticsUtil.log("[BookingsDataProvider] Force refreshing the initial config")
        try {
            val service = restServiceProvider.getService(InitService::class.java)
            val response = service.getWithHeaders(
                hashMapOf("header_no_cache" to "true")
            )
            configurationLoader.applyInit(response, true)
            initLoaded = true
            onSuccess()
        } catch (exception: Exception) {
            onSuccess()
        }
    }

    override fun getBookingLocation(booking: Booking): BookingLocation = BookingUtil.getBookingLocation(booking, locationsManager)

    fun getBookingService() = restServiceProvider.getService(BookingService::class.java)

    /**
     * The effective status from asyncBookingSender can differ from the status the server sent, and
     * the filtering and merging here rely on it.
     */
    override fun getBookingStatus(booking: Booking): Booking.Status? = asyncBookingSender.getEffectiveStatus(booking)

    override fun getMissingInfoForBooking(booking: Booking): MissingInfoForBooking? =
        BookingUtil.getMissingInfo(userManager, bookingsManager, booking)

    /**
     * The active booking is the selected one unless it has ended, else the first future booking
     * that has started, else the first ongoing one that has started.
     */
    override fun computeFilteredCurrentBookings(): FilteredCurrentBookings {
        val activeBooking = bookingsManager.selectedBooking?.takeIf {
            getBookingStatus(it) != Booking.Status.ENDED
        } ?: bookingsManager.getFutureBookings().firstOrNull {
            getBookingStatus(it) == Booking.Status.STARTED
        } ?: bookingsManager.ongoingBookings.firstOrNull {
            getBookingStatus(it) == Booking.Status.STARTED
        }
        return finishFilteredCurrentBookings(activeBooking)
    }

    /**
     * Future and ongoing bookings are merged and sorted by start date before they are filtered.
     */
    private fun finishFilteredCurrentBookings(activeBookingIn: Booking?): FilteredCurrentBookings {
        val activeBooking = activeBookingIn
        val combinedOngoingAndFutureBookings =
            (bookingsManager.getFutureBookings() + bookingsManager.ongoingBookings).sortedBy { it.startDate }

        // A held warranty booking is searched for only when the active booking is on hold with
        // documents; it is then excluded from the future list.
        val lookForPending = activeBooking?.isOnHoldWithDocuments() == true
        val pendingBookings = if (lookForPending) combinedOngoingAndFutureBookings else null
        val warrantyBooking = pendingBookings?.firstOrNull { it.status == Booking.Status.WARRANTY_HELD }

        // Keeps the bookings that are not the held warranty and not ended, canceled or started
        val futureBookings = combinedOngoingAndFutureBookings.filterNot { booking ->
            (warrantyBooking != null && warrantyBooking.id == booking.id) ||
                    getBookingStatus(booking) == Booking.Status.ENDED ||
                    getBookingStatus(booking) == Booking.Status.CANCELED ||
                    getBookingStatus(booking) == Booking.Status.STARTED
        }
        // The current and pending slots stay null when their booking cannot be located; pending is
        // the repository's active booking.
        val currentBooking = activeBooking?.takeIf { isBookingLocated(activeBooking) }
        val ongoingBooking = bookingsManager.getActiveBooking()?.takeIf { isBookingLocated(it) }
        val pendingBooking = ongoingBooking

        return FilteredCurrentBookings(
            currentBooking = currentBooking,
            pendingBooking = pendingBooking,
            futureBookings = filterLocatedBookings(futureBookings)
        )
    }

    /**
     * Reloads current bookings from cache and shows them; any error is ignored, and onSuccess runs
     * in either case.
     */
    private suspend fun updateBookings(onSuccess: () -> Unit) {
        try {
            val bookingService = getBookingService()
            val response = listAndRetryWhenDeviceNotRegistered(
                deviceManager,
                carConnectorFactory,
                bookingService,
                noCache = false
            )
            bookingsManager.updateFromList(response.bookings)
            filterAndShowCurrentBookings()
            onSuccess()
        } catch (t: Throwable) { /* ignored */
            onSuccess()
        }
    }

    /**
     * The filtered bookings are computed again inside the callback, so locations learned by the
     * init reload are used when filtering what is shown.
     */
    private suspend fun filterAndShowCurrentBookings() {
        val bookings = computeFilteredCurrentBookings()
        val missingInfo = listOfNotNull(bookings.currentBooking, bookings.pendingBooking)
            .plus(bookings.futureBookings)
            .any { !isBookingLocated(it) }
        if (missingInfo && !initLoaded) {
            refreshInitWithoutCache {
                (presenter as BookingsPresenter).showCurrentBookings(computeFilteredCurrentBookings())
            }
        } else {
            (presenter as BookingsPresenter).showCurrentBookings(computeFilteredCurrentBookings())
        }
    }

    /**
     * Parcelable holder for the three current-booking slots, all empty by default.
     */
    @Parcelize
    data class FilteredCurrentBookings(
        val currentBooking: Booking? = null,
        val pendingBooking: Booking? = null,
        val futureBookings: List<Booking> = emptyList()
    ) : Parcelable

    /**
     * Deletes the pending booking, reloads current bookings with errors thrown, logs the cancel
     * event, and shows the new list. This job is not stored in retrieveJob, and any throwable,
     * including cancellation, is passed to handleError.
     */
    fun deletePending(bookingId: String) {
        (presenter as BookingsPresenter).lifecycleScope.launch(Dispatchers.Main) {
            try {
                val bookingService = getBookingService()
                bookingService.delete(bookingId)
                refreshCurrentBookings(false, false)
                (presenter as BookingsPresenter).analyticsManager.logEvent(
                    AnalyticsEvent("Cancel Pending", "Cancel_Pending")
                )
                filterAndShowCurrentBookings()
            } catch (t: Throwable) {
                (presenter as BasePresenter<*, *>).setNavigationVisible(false)
                (presenter as BasePresenter<*, *>).handleError(t)
            }
        }
    }
}
