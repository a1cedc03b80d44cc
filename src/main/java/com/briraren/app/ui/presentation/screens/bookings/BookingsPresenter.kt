/*
 * Builds the bookings screen's list of adapter items for three filters (current, past and
 * canceled) and passes each list to the view. On construction, two coroutines start on the
 * lifecycle scope. The first collects the user state: it reloads the active filter with a refresh
 * spinner when a user is present, or draws an empty current list when there is none. The second
 * redraws current bookings whenever the repository's future flow emits while the current filter is
 * active. Filter changes reset paging for past and canceled bookings and then go through
 * refreshFilter, which asks the provider to retrieve data when logged in and renders empty lists
 * otherwise.
 */
package com.briraren.app.ui.presentation.screens.bookings

import androidx.lifecycle.LifecycleCoroutineScope
import com.briraren.app.core.manager.AnalyticsEvent
import com.briraren.app.core.manager.AnalyticsManager
import com.briraren.app.core.manager.ongoingBookings
import com.briraren.app.core.model.BookingLocation
import com.briraren.app.core.model.server.Booking
import com.briraren.app.core.model.server.Init
import com.briraren.app.core.net.findApiException
import com.briraren.app.core.util.BookingUtil
import com.briraren.app.core.util.DateUtil
import com.briraren.app.core.util.NavigationUtil
import com.briraren.app.ui.presentation.presenter.Base3DSPaymentPresenter
import com.briraren.app.ui.presentation.presenter.showErrorBanner
import com.briraren.app.ui.presentation.screens.addvoucher.AddVoucherFragment
import com.briraren.app.ui.presentation.screens.bookings.BookingsAdapterItem.CriticalStageType
import com.briraren.app.ui.presentation.screens.bookings.BookingsAdapterItem.CurrentAndFutureRental
import com.briraren.app.ui.presentation.screens.bookings.BookingsAdapterItem.Filter
import com.briraren.app.ui.presentation.screens.bookings.BookingsAdapterItem.Header
import com.briraren.app.ui.presentation.screens.bookings.BookingsAdapterItem.NoRentalYet
import com.briraren.app.ui.presentation.screens.bookings.BookingsAdapterItem.PendingRental
import com.briraren.app.ui.presentation.screens.bookings.BookingsAdapterItem.Section
import com.virtuo.customer.R
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.koin.core.qualifier.named

class BookingsPresenter(
    provider: BookingsDataProvider,
    view: BookingsViewProxy,
    lifecycleCoroutineScope: LifecycleCoroutineScope,
) : Base3DSPaymentPresenter<BookingsDef.IDataProvider, BookingsDef.IView>(provider, view),
    BookingsDef.IPresenter {
    /**
     * A getter rather than a stored value, so it reads lifecycleScope at call time even though
     * that property is declared further down.
     */
    override val coroutineScope: CoroutineScope get() = lifecycleScope

    /**
     * After a successful 3DS payment the navigation is hidden and the provider updates bookings
     * using the booking stored as warrantyBooking.
     */
    override fun onPaymentComplete() {
        setNavigationVisible(false)
        provider.updateBookingsAfterWarranty(provider.warrantyBooking)
    }

    /**
     * Passes the warranty booking so that showError also records the warranty failure in
     * analytics.
     */
    override fun onPaymentError(e: Exception) {
        showError(e, provider.warrantyBooking)
    }

    override fun setBottomBarVisible(visible: Boolean) {
        setNavigationVisible(visible)
    }

    /**
     * Resolved on first use from the Koin scope with id "environmentScope"; getOrCreateScope
     * reuses that scope if it exists and creates it otherwise.
     */
    val analyticsManager: AnalyticsManager by lazy {
        getKoin().getOrCreateScope("environmentScope", named("Environment"))
            .get<AnalyticsManager>()
    }

    val lifecycleScope: LifecycleCoroutineScope = lifecycleCoroutineScope
    /**
     * Starts at CURRENT. showFilterProgress, buildHeaderAndFilter and the future-bookings
     * collector all read it, and only onFilterChanged reassigns it.
     */
    var currentFilter: BookingsAdapterItem.FilterType = BookingsAdapterItem.FilterType.CURRENT

    fun openVoucher() {
        analyticsManager.trackEvent(AnalyticsEvent("rentals_voucher"))
        addFragment(AddVoucherFragment(), false)
    }

    fun openNavigation() {
        analyticsManager.trackStartSearchBooking("booking screen")
        addFragment(
            NavigationUtil.createSearchLocationFragment(activity),
            false
        )
    }

    /**
     * The instalment claim is attached only when the booking has an unpaid invoice and is null
     * otherwise. The instalment start date is null when there is no request or no start date.
     */
    fun toPastAndCanceledRental(booking: Booking) = BookingsAdapterItem.PastAndCanceledRental(
        booking,
        provider.getBookingLocation(booking),
        provider.hasBookingWithId(booking.id),
        provider.configuration.getClaim(Init.ClaimType.INSTALMENT_PAYMENT)
            .takeIf { booking.hasUnpaidInvoice() },
        booking.instalmentRequest?.startDate?.let { DateUtil.toAgglomerationTime(it, null) }
    )

    /**
     * Every show method starts its list with these two items. The filter's second flag is true
     * when any ongoing booking has non-null missing info, and the third is true only when a user
     * exists and is a company account.
     */
    fun buildHeaderAndFilter(): List<BookingsAdapterItem> {
        return listOf(
            Header,
            Filter(
                currentFilter,
                provider.bookingsRepository.ongoingBookings.any { provider.getMissingInfoForBooking(it) != null },
                provider.userManager.user?.isCompanyAccount() == true
            )
        )
    }

    /**
     * Builds the list in a fixed order: header and filter, current booking, pending booking, then
     * future bookings, each preceded by its own section.
     */
    fun showCurrentBookings(filteredCurrentBookings: BookingsDataProvider.FilteredCurrentBookings) {
        setBottomBarVisible(false)
        val adapterItems = arrayListOf<BookingsAdapterItem>()
        adapterItems.addAll(buildHeaderAndFilter())

        val futureBookings = filteredCurrentBookings.futureBookings
        val pendingBooking = filteredCurrentBookings.pendingBooking
        val currentBooking = filteredCurrentBookings.currentBooking

        // With nothing to show, the list is header, filter and NoRentalYet, and the method stops
        // here.
        if (currentBooking == null && pendingBooking == null && filteredCurrentBookings.futureBookings.isEmpty()) {
            adapterItems.add(NoRentalYet)
            view.showBookings(adapterItems, hasMoreBookings())
            return
        }

        // The lookup runs even when there is no current booking, in which case the code passed is
        // null.
        val vehicle = provider.configuration.findVehicle(currentBooking?.vehicleCode)

        // A current booking whose vehicle code matches no configured vehicle is left out entirely,
        // section included.
        if (currentBooking != null && vehicle != null) {
            adapterItems.add(Section(R.string.current_booking_header_title, null))
            // Parking access is computed only for Station locations; for any other location type
            // bookingStatus stays null.
            val bookingStatus = (provider.getBookingLocation(currentBooking) as? BookingLocation.Station)?.let { station ->
                provider.getBookingStatus(currentBooking).let { status ->
                    BookingUtil.getParkingAccess(station, status)
                }
            }
            val partnerId = (provider.getBookingLocation(currentBooking))
            val displayPartnerId = provider.hasBookingWithId(currentBooking.id)
            // getMissingInfoForBooking may return null; fromMissingInfo receives that value as is.
            val criticalStageType = provider.getMissingInfoForBooking(currentBooking)
                .let { CriticalStageType.fromMissingInfo(it) }
            adapterItems.add(
                CurrentAndFutureRental(
                    currentBooking,
                    partnerId,
                    vehicle,
                    bookingStatus,
                    displayPartnerId,
                    criticalStageType
                )
            )
        }

        if (pendingBooking != null) {
            adapterItems.add(Section(R.string.pending_booking_header_title, null))
            val bookingLocation = provider.getBookingLocation(pendingBooking)
            adapterItems.add(PendingRental(pendingBooking, bookingLocation))
        }

        if (futureBookings.isNotEmpty()) {
            // The count is the size of the input list, taken before the rows with no matching
            // vehicle are dropped below.
            adapterItems.add(
                Section(
                    R.string.next_booking_header_title,
                    futureBookings.size
                )
            )

            // mapNotNull skips a future booking when its vehicle code finds no vehicle, by
            // returning null from the lambda.
            adapterItems.addAll(
                futureBookings.mapNotNull { futureBooking ->
                    val futureVehicle =
                        provider.configuration.findVehicle(futureBooking.vehicleCode)
                            ?: return@mapNotNull null
                    val bookingStatus =
                        (provider.getBookingLocation(futureBooking) as? BookingLocation.Station)?.let { station ->
                            provider.getBookingStatus(futureBooking).let { status ->
                                BookingUtil.getParkingAccess(station, status)
                            }
                        }
                    val partnerId = (provider.getBookingLocation(futureBooking))
                    val displayPartnerId = provider.hasBookingWithId(futureBooking.id)

                    val criticalStageType = provider.getMissingInfoForBooking(futureBooking)
                        .let { CriticalStageType.fromMissingInfo(it) }

                    CurrentAndFutureRental(
                        futureBooking,
                        partnerId,
                        futureVehicle,
                        bookingStatus,
                        displayPartnerId,
                        criticalStageType
                    )
                }

            )
        }

        view.showBookings(adapterItems, hasMoreBookings())
    }

    /**
     * Always starts by hiding the bottom bar, which undoes the setBottomBarVisible(true) that
     * refreshFilter makes before retrieving past bookings.
     */
    fun showPastBookings(pastBookings: List<Booking>, hasMore: Boolean) {
        setBottomBarVisible(false)
        val adapterItems = arrayListOf<BookingsAdapterItem>()
        adapterItems.addAll(buildHeaderAndFilter())

        if (pastBookings.isEmpty()) {
            adapterItems.add(BookingsAdapterItem.EmptyContentText(R.string.past_bookings_details_no_rentals))
            view.showBookings(adapterItems, hasMoreBookings())
            return
        }

        // partition keeps the original order inside each group, so unpaid bookings come first and
        // paid ones follow in their incoming order.
        val (unpaidBookings, paidBookings) = pastBookings.partition { it.hasUnpaidInvoice() }

        if (unpaidBookings.isNotEmpty()) {
            adapterItems.add(
                Section(
                    R.string.past_bookings_with_unpaid_invoice_header_title,
                    unpaidBookings.size
                )
            )
            adapterItems.addAll(unpaidBookings.map(::toPastAndCanceledRental))
        }

        // The count comes from the provider's total, not from this page. For example, a total of
        // 25 with 2 unpaid bookings loaded gives 23.
        if (paidBookings.isNotEmpty()) {
            adapterItems.add(
                Section(
                    R.string.past_bookings_header_title,
                    provider.totalPastBookings - unpaidBookings.size
                )
            )

            adapterItems.addAll(paidBookings.map(::toPastAndCanceledRental))
        }

        // hasMore comes from the caller and adds a load-more row tagged PAST at the end of the
        // list.
        if (hasMore) {
            adapterItems.add(BookingsAdapterItem.LoadMore(BookingsAdapterItem.FilterType.PAST))
        }

        view.showBookings(adapterItems, hasMoreBookings())
    }

    /**
     * Unlike showPastBookings, an empty list does not return early, so a load-more row can still
     * follow the empty text.
     */
    fun showCanceledBookings(canceledBookings: List<Booking>, hasMore: Boolean) {
        val adapterItems = arrayListOf<BookingsAdapterItem>()
        setBottomBarVisible(false)
        adapterItems.addAll(buildHeaderAndFilter())

        if (canceledBookings.isEmpty()) {
            adapterItems.add(BookingsAdapterItem.EmptyContentText(R.string.cancelled_bookings_details_no_rentals))
        } else {
            // The section count is the provider's total of canceled bookings, not the size of the
            // list passed in.
            adapterItems.add(
                Section(
                    R.string.cancelled_bookings_header_title,
                    provider.totalCanceledBookings
                )
            )
            adapterItems.addAll(canceledBookings.map(::toPastAndCanceledRental))
        }

        if (hasMore) {
            adapterItems.add(BookingsAdapterItem.LoadMore(BookingsAdapterItem.FilterType.CANCELED))
        }

        view.showBookings(adapterItems, hasMoreBookings())
    }

    /**
     * This is true when the user is logged in. refreshFilter fetches from the provider only
     * then and otherwise draws the screen with no bookings.
     */
    private fun hasMoreBookings() = provider.userManager.isLoggedIn()

    /**
     * Retrieves the active filter's bookings with true, whereas refreshFilter and onFilterSelected
     * pass false; the user-state collector calls it after turning on the refresh spinner.
     */
    fun showFilterProgress() {
        when (currentFilter) {
            BookingsAdapterItem.FilterType.CURRENT -> provider.retrieveCurrentBookings(true)
            BookingsAdapterItem.FilterType.PAST -> provider.retrievePastBookings(true)
            BookingsAdapterItem.FilterType.CANCELED -> provider.retrieveCanceledBookings(true)
        }
    }

    /**
     * When logged out, no retrieval happens and the matching show method draws an empty list. Only
     * PAST and CANCELED show the bottom bar before retrieving.
     */
    fun refreshFilter(type: BookingsAdapterItem.FilterType) {
        when (type) {
            BookingsAdapterItem.FilterType.CURRENT ->
                if (hasMoreBookings()) provider.retrieveCurrentBookings(false)
                else showCurrentBookings(BookingsDataProvider.FilteredCurrentBookings())

            BookingsAdapterItem.FilterType.PAST ->
                if (hasMoreBookings()) {
                    setBottomBarVisible(true)
                    provider.retrievePastBookings(false)
                } else showPastBookings(listOf(), false)

            BookingsAdapterItem.FilterType.CANCELED ->
                if (hasMoreBookings()) {
                    setBottomBarVisible(true)
                    provider.retrieveCanceledBookings(false)
                } else showCanceledBookings(listOf(), false)
        }
    }

    /**
     * Kotlin runs property initializers and init blocks in textual order, so this block must stay
     * below lifecycleScope and currentFilter, which it reads.
     */
    init {
        lifecycleScope.launch(Dispatchers.Main) {
            // A non-null user state reloads whichever filter is active. A null state always draws
            // the empty current list without changing currentFilter.
            provider.userManager.userState.collect {
                if (it != null) {
                    view.binding.swipeRefreshLayout.isRefreshing = true
                    showFilterProgress()
                } else {
                    showCurrentBookings(BookingsDataProvider.FilteredCurrentBookings())
                }
            }
        }

        lifecycleScope.launch(Dispatchers.Main) {
            // Emissions are ignored unless the current filter is active, so past and canceled
            // lists are not overwritten by future-bookings updates.
            provider.bookingsRepository.future.collect {
                if (currentFilter == BookingsAdapterItem.FilterType.CURRENT) {
                    showCurrentBookings(provider.computeFilteredCurrentBookings())
                }
            }
        }

        // Runs synchronously during construction, right after the two collectors have been
        // launched.
        refreshFilter(currentFilter)
    }

    /**
     * Selecting the filter that is already active returns at once, so no analytics event is sent,
     * no page is reset and nothing reloads.
     */
    override fun onFilterChanged(filter: BookingsAdapterItem.FilterType) {
        if (filter == currentFilter) return

        when (filter) {
            BookingsAdapterItem.FilterType.CURRENT -> analyticsManager.trackEvent(AnalyticsEvent("rentals_current_chip"))
            BookingsAdapterItem.FilterType.PAST -> {
                analyticsManager.trackEvent(AnalyticsEvent("rentals_past_chip"))
                // Paging restarts from page 0 before the refresh, so switching back to past
                // bookings loads from the first page again.
                provider.pastPage = 0
            }

            BookingsAdapterItem.FilterType.CANCELED -> {
                analyticsManager.trackEvent(AnalyticsEvent("rentals_canceled_chip"))
                provider.canceledPage = 0
            }
        }

        // Assigned before refreshFilter so that later collector emissions and showFilterProgress
        // see the new filter.
        currentFilter = filter
        refreshFilter(currentFilter)
    }

    /**
     * Hides navigation and records a warranty failure when a booking is given. A non-blank API
     * error message is shown as a banner and ends the method; any other error goes to the base
     * handleError.
     */
    fun showError(e: Throwable, booking: Booking?) {
        setNavigationVisible(false)
        if (booking != null) {
            analyticsManager.retryWarrantyFailure(booking)
        }
        e.findApiException()?.errorResponse?.error?.takeIf { it.isNotBlank() }?.let {
            showErrorBanner(it)
            return
        }
        super.handleError(e)
    }

    /**
     * Retrieves the given type with false directly, without changing currentFilter, checking login
     * or resetting page counters, unlike onFilterChanged.
     */
    override fun onFilterSelected(filterType: BookingsAdapterItem.FilterType) {
        when (filterType) {
            BookingsAdapterItem.FilterType.CURRENT -> provider.retrieveCurrentBookings(false)
            BookingsAdapterItem.FilterType.PAST -> provider.retrievePastBookings(false)
            BookingsAdapterItem.FilterType.CANCELED -> provider.retrieveCanceledBookings(false)
        }
    }
}
