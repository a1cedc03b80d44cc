/*
 * Computes the values the make-booking container presenter shows: the booking location, the
 * confirm label, the free-cancellation deadline, the rental duration, formatted prices, a count
 * and whether to show the sticky footer. It reads the shared search, booking, location, voucher,
 * pending-booking and feature managers, each fetched from a Koin scope on first use. Many methods
 * branch on the presenter's voucherMode and cast the presenter to MakeBookingContainerPresenter,
 * so the presenter must be attached and of that type before any of them is called.
 * resolveBookingLocation feeds toLocationTime, which getDeadline uses in turn.
 */
package com.briraren.app.ui.presentation.screens.makebookingcontainer

import com.briraren.app.core.manager.Bookings
import com.briraren.app.core.manager.FeatureManager
import com.briraren.app.core.manager.Locations
import com.briraren.app.core.manager.PendingBookingManager
import com.briraren.app.core.manager.SearchManager
import com.briraren.app.core.manager.VoucherManager
import com.briraren.app.core.model.BookingLocation
import com.briraren.app.core.model.Feature
import com.briraren.app.core.util.BookingUtil
import com.briraren.app.core.util.DateUtil
import com.briraren.app.core.util.PriceUtil
import com.briraren.app.core.util.computeBillableDays
import com.briraren.app.ui.presentation.presenter.BasePresenter
import com.briraren.presentation.provider.BaseDataProvider
import com.virtuo.customer.R
import org.joda.time.DateTime
import org.koin.core.qualifier.named

class MakeBookingContainerDataProvider : BaseDataProvider<MakeBookingContainerDef.IPresenter>(), MakeBookingContainerDef.IDataProvider {

    val searchManager: SearchManager by lazy {
        getKoin().getOrCreateScope("environmentScope", named("Environment")).get<SearchManager>()
    }
    /**
     * Unlike the other managers, bookings comes from the user scope rather than the environment
     * scope.
     */
    val bookings: Bookings by lazy {
        getKoin().getOrCreateScope("userScope", named("User")).get<Bookings>()
    }
    private val locations: Locations by lazy {
        getKoin().getOrCreateScope("environmentScope", named("Environment")).get<Locations>()
    }
    val voucherManager: VoucherManager by lazy {
        getKoin().getOrCreateScope("environmentScope", named("Environment")).get<VoucherManager>()
    }
    val pendingBookingManager: PendingBookingManager by lazy {
        getKoin().getOrCreateScope("environmentScope", named("Environment")).get<PendingBookingManager>()
    }
    private val featureManager: FeatureManager by lazy {
        getKoin().getOrCreateScope("environmentScope", named("Environment")).get<FeatureManager>()
    }

    /** Resolves the booking location based on the current flow mode. */
    fun resolveBookingLocation(): BookingLocation? {
        // In voucher mode the result is never null: it tries the voucher booking's location, then
        // the station for the voucher's locationId, then falls back to Unknown. Otherwise it tries
        // the search location, then the active booking's location, and may return null.
        return if ((presenter as MakeBookingContainerPresenter).voucherMode) {
            voucherManager.booking?.let { BookingUtil.getBookingLocation(it, locations) }
                ?: locations.findParkingById(voucherManager.voucherWrapper?.voucherInfo?.locationId)?.let { BookingLocation.Station(it) }
                ?: BookingLocation.Unknown
        } else {
            searchBookingLocation()
                ?: bookings.getActiveBooking()?.let { BookingUtil.getBookingLocation(it, locations) }
        }
    }

    /**
     * In voucher mode the price is only for charges that were added: old charges [A] and new
     * charges [A, B with price 10 and quantity 2] give 20, and a price of 0 drops the price
     * suffix. Outside voucher mode it uses the active booking's total price and always shows it,
     * or returns "" when there is no active booking.
     */
    fun buildConfirmLabel(): String {
        val currency: String?
        val price: Int
        val freeBooking: Boolean

        if ((presenter as MakeBookingContainerPresenter).voucherMode) {
            val oldBooking = voucherManager.booking
            currency = oldBooking?.currency ?: ""
            val oldCharges = oldBooking?.charges ?: emptyList()
            // toMutableList works on a copy, so the removeAll below leaves the pending booking's
            // own charge list unchanged; removal matches charges by equality.
            val newCharges = voucherManager.pendingBooking?.charges?.toMutableList() ?: ArrayList()
            val products = newCharges.apply { removeAll(oldCharges) }
            price = products.map { it.price.times(it.quantity) }.sum().toInt()
            freeBooking = price == 0
        } else {
            val activeBooking = bookings.getActiveBooking() ?: run {
                return ""
            }
            currency = activeBooking.currency
            price = activeBooking.totalPrice
            freeBooking = false
        }

        if (freeBooking) {
            return (presenter as BasePresenter<*, *>).context.getString(R.string.booking_cta_tile_confirm)
        }
        return "${(presenter as BasePresenter<*, *>).context.getString(R.string.booking_cta_tile_confirm)} ${(presenter as BasePresenter<*, *>).context.getString(R.string.booking_cta_subtile, PriceUtil.formatCurrency(price, currency))}"
    }

    /**
     * Returns null for a null time; otherwise it shifts the time into the agglomeration of the
     * currently resolved booking location.
     */
    fun toLocationTime(time: DateTime?): DateTime? {
        return time?.let { DateUtil.toAgglomerationTime(it, locations.findAgglomeration(resolveBookingLocation())) }
    }

    /**
     * The deadline is the rental start minus 24 hours when any option is physical, otherwise minus
     * the parking's cancelOffset, or 3 hours if the parking is not found. For example, a 18:00
     * start with no physical option and no parking gives 15:00. It returns null when there is no
     * active booking or the converted deadline is already past.
     */
    fun getDeadline(): DateTime? {
        return bookings.getActiveBooking()?.let { booking ->
            val hasPhysical = booking.options?.any { it.isPhysical } == true
            val cancelOffsetInHours = if(hasPhysical) {
                24
            } else {
                locations.findParkingById(booking.parkingId)?.cancelOffset ?: 3
            }
            val rentalStart = booking.startDate.minusHours(cancelOffsetInHours)
            toLocationTime(rentalStart)?.takeIf { it.isAfterNow }
        }
    }

    /**
     * At the OPTIONS step the dates come from the active booking; at other steps they come from
     * the search dates. It returns 0f when the needed source is missing.
     */
    fun getRentalDuration(): Float {
        return if (searchManager.currentStep == SearchManager.Step.OPTIONS) {
            val activeBooking = bookings.getActiveBooking() ?: return 0f
            computeBillableDays(activeBooking.startDate, activeBooking.endDate)
        } else {
            val searchDates = searchManager.searchDates ?: return 0f
            computeBillableDays(searchDates.startDate, searchDates.endDate)
        }
    }

    fun formatPrice(price: Int): String {
        // The currency is null when there is no active booking, and that null is passed to
        // formatCurrency unchanged.
        return PriceUtil.formatCurrency(price, bookings.getActiveBooking()?.currency)
    }

    fun getBookingCount(): Int {
        // At the OPTIONS step this returns the active booking's totalPrice, or 0 without one; at
        // other steps it returns the search result count.
        return if (searchManager.currentStep == SearchManager.Step.OPTIONS) {
            bookings.getActiveBooking()?.totalPrice ?: 0
        } else searchManager.resultCount
    }

    fun shouldShowStickyFooter(): Boolean {
        return featureManager.isEnabled(Feature.StickyFooter) && !(presenter as MakeBookingContainerPresenter).voucherMode
    }

    /**
     * The location picked in the search funnel: a station, or a delivery address with its zone.
     */
    private fun searchBookingLocation(): BookingLocation? =
        when (val location = searchManager.searchLocation) {
            is SearchManager.SearchLocation.SelectedStation -> BookingLocation.Station(location.parking)
            is SearchManager.SearchLocation.SelectedAddress ->
                location.deliveryId?.let { BookingLocation.Delivery(it, location.address) }
            // An address without a deliveryId, or no search location at all, yields null, so
            // resolveBookingLocation falls back to the active booking.
            null -> null
        }
}
