package com.briraren.app.core.manager

import android.content.Context
import android.os.Build
import com.google.gson.Gson
import com.briraren.app.core.model.server.Booking
import com.briraren.app.core.model.server.BookingList
import com.briraren.app.core.model.server.BookingResult
import com.briraren.app.core.service.BookingNotificationUpdateWorker
import com.briraren.app.core.util.BookingUtil
import com.briraren.app.core.util.VPreference
import com.briraren.app.core.util.AppScope
import com.briraren.app.core.util.VLog
import com.briraren.app.core.net.request.BookingService
import com.briraren.app.core.net.request.listAndRetryWhenDeviceNotRegistered
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.koin.core.context.GlobalContext
import org.koin.core.qualifier.named
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.distinctUntilChanged

/**
 * Manages all user bookings, current and past.
 * See [Booking.Status]
 */
class Bookings(
    private val context: Context,
    private val gson: Gson,
    private val vPreference: VPreference,
    private val shortcutHelperManager: ShortcutHelperManager
) {

    /**
     * Stays null until assigned, so updateFromList run from init never touches the key flag.
     */
    var userManager: UserManager? = null

    /**
     * While null, getBookingStatus returns null for every booking, and each status filter below
     * treats that as "not ENDED/CANCELED/STARTED".
     */
    var bookingSender: AsyncBookingSender? = null

    private val currentBookingState = MutableStateFlow<Booking?>(null)

    private val selectedBookingState = MutableStateFlow<Booking?>(null)

    private val futureBookingsState = MutableStateFlow(listOf<Booking>())

    private val pastBookingsState = MutableStateFlow(listOf<Booking>())

    private val ongoingBookings = MutableStateFlow(listOf<Booking>())
    private val pendingBookingState = MutableStateFlow<Booking?>(null)

    var loaded = false

    /**
     * Restores the last persisted list. updateFromList also writes it straight back and re-runs
     * the shortcut and notification checks.
     */
    init {
        vPreference.preferences.let {
            if (it.contains("pref_bookings")) {
                val list = gson.fromJson(it.getString("pref_bookings", null), BookingList::class.java)
                updateFromList(list)
            }
        }
    }

    /**
     * Returns the first match in getAllBookings order, so a booking held in two lists resolves to
     * the earlier one. A null id returns null.
     */
    fun findBooking(bookingId: String?): Booking? {
        return bookingId?.let { id -> allBookings.firstOrNull { it.id == id } }
    }

    /**
     * The six-flow combine only offers the array overload, hence the casts by position. The getter
     * builds a new flow on each access.
     */
    @Suppress("UNCHECKED_CAST")
    val bookingsFlow: Flow<BookingList>
        get() = combine(
            currentBookingState, selectedBookingState, futureBookingsState,
            pastBookingsState, ongoingBookings, pendingBookingState
        ) { values ->
            BookingList(
                values[0] as Booking?,
                values[1] as Booking?,
                values[2] as List<Booking>,
                values[3] as List<Booking>,
                values[4] as List<Booking>,
                values[5] as Booking?
            )
        }.distinctUntilChanged()

    fun getSelectedBooking(): Booking? = selectedBookingState.value

    /** The active (selected) booking. */
    @get:JvmName("selectedBookingValue")
    val selectedBooking: Booking? get() = selectedBookingState.value

    /** The upcoming bookings. */
    @get:JvmName("futureBookingsValue")
    val futureBookings: List<Booking> get() = futureBookingsState.value

    val allBookings: List<Booking> get() =
        listOfNotNull(getActiveBooking(), getSelectedBooking(), pendingBookingState.value) +
                getFutureBookings() +
                pastBookings +
                getOngoingBookings()

    @get:JvmName("activeBookingValue")
    val activeBooking: Booking? get() = getActiveBooking()

    /** The voucher booking made with [code]; null without a code. */
    fun findByVoucherCode(code: String?): Booking? = code?.let { allBookings.firstOrNull { it.isVoucher == true } }

    /** The bookings whose parking refund was already claimed from this device. */
    val claimedBookings: List<Booking> get() =
        allBookings.distinctBy { it.id }.filter { vPreference.preferences.getBoolean("parking_refund_claim_${it.id}", false) }

    /**
     * Upcoming bookings followed by the ongoing bookings and the past bookings that should be shown.
     */
    fun getVisibleBookings(): List<Booking> =
        getEndedBookings() + getOngoingBookings() +
                pastBookings.filter { BookingUtil.isVisible(it, vPreference) }

    /**
     * The first booking that is held or started, otherwise the first started ongoing booking.
     */
    fun findRunningBooking(): Booking? =
        getEndedBookings().firstOrNull {
            // A null status (no bookingSender) matches neither, so the result is then null.
            getBookingStatus(it) == Booking.Status.WARRANTY_HELD || getBookingStatus(it) == Booking.Status.STARTED
        } ?: getOngoingBookings().firstOrNull { getBookingStatus(it) == Booking.Status.STARTED }

    fun getFutureBookings(): List<Booking> = futureBookingsState.value

    fun getOngoingBookings(): List<Booking> = ongoingBookings.value

    /**
     * What is a "current" booking?
     *
     * It's the selected booking if it has [Booking.Status.ENDED], otherwise the first
     * past booking that wasn't canceled.
     */
    fun findCurrentBooking(): Booking? =
        getSelectedBooking()?.let { if (getBookingStatus(it) == Booking.Status.ENDED) it else null }
            ?: pastBookings.firstOrNull { getBookingStatus(it) != Booking.Status.CANCELED }

    fun getFirstEndedBooking(): Booking? = getEndedBookings().firstOrNull()

    /**
     * The selected booking, unless it has ended, followed by the future bookings.
     */
    fun getEndedBookings(): List<Booking> = listOfNotNull(
        getSelectedBooking()?.let {
            // Kept when the status is null.
            if (getBookingStatus(it) != Booking.Status.ENDED) it else null
        }
    ) + getFutureBookings()

    val pastBookings: List<Booking> get() = pastBookingsState.value

    fun getActiveBooking(): Booking? = currentBookingState.value

    fun findStartedBooking(): Booking? =
        getEndedBookings().firstOrNull { getBookingStatus(it) == Booking.Status.STARTED }

    fun refreshBooking(booking: Booking): Booking = findBooking(booking.id) ?: booking

    fun findById(bookingId: String?): Booking? = findBooking(bookingId)

    /** The stored version of [booking] (the one last received from the server). */
    fun findUpdated(booking: Booking): Booking = refreshBooking(booking)

    /** The past bookings whose car was returned. */
    val returnedBookings: List<Booking> get() = pastBookings.filter { it.isReturned() }

    /** The upcoming booking that starts first. */
    val imminentBooking: Booking? get() = getFutureBookings().minByOrNull { it.from }

    /** The last rental whose carbon offset is still to pay (the list's sollaLor booking), as it changes. */
    val lastBooking: kotlinx.coroutines.flow.StateFlow<Booking?>
        get() = pendingBookingState

    fun replaceAll(bookingList: BookingList) = updateFromList(bookingList)

    fun findActiveBooking(): Booking? = findRunningBooking()

    val firstOngoingBooking: Booking? get() = findRunningBooking()

    /** The upcoming bookings, as they change. */
    val future: kotlinx.coroutines.flow.StateFlow<List<Booking>> get() = futureBookingsState

    val pendingBooking: Booking? get() = pendingBookingState.value

    /** The booking that the user has to pay or confirm, if any (the list's pending booking). */
    val currentBooking: Booking? get() = currentBookingState.value

    val upcomingBooking: Booking? get() = getFutureBookings().firstOrNull()

    val bookingsForDisplay: List<Booking> get() = getVisibleBookings()

    /** Forgets every booking of the user (on log out). */
    fun clear() {
        currentBookingState.value = null
        selectedBookingState.value = null
        futureBookingsState.value = emptyList()
        pastBookingsState.value = emptyList()
        ongoingBookings.value = emptyList()
        pendingBookingState.value = null
        vPreference.preferences.edit().remove("pref_bookings").apply()
    }

    /**
     * The list's active booking (else its pending one) becomes the current booking, active the
     * selected one, guest the ongoing ones and sollaLor the pending one.
     */
    /** The next booking to start. */
    fun findNextBooking(): Booking? = upcomingBooking

    /** Reloads the list from the server in the background. */
    fun refresh() {
        val restServiceProvider = userManager?.serviceProvider ?: return
        AppScope.launch(Dispatchers.IO) {
            try {
                val environment = GlobalContext.get().getOrCreateScope("environmentScope", named("Environment"))
                val result = listAndRetryWhenDeviceNotRegistered(
                    environment.get(), environment.get(), restServiceProvider.getService(BookingService::class.java), true
                )
                updateFromList(result.bookings)
            } catch (e: Exception) {
                VLog.e(e, "Unable to refresh the bookings")
            }
        }
    }

    /** Holds a booking just created on the server as the pending one, as updateFromList does. */
    fun updatePending(booking: Booking) {
        currentBookingState.value = booking
    }

    fun updateFromList(bookingList: BookingList) {
        currentBookingState.value = bookingList.active ?: bookingList.pending
        selectedBookingState.value = bookingList.active
        futureBookingsState.value = bookingList.future
        pastBookingsState.value = bookingList.past
        ongoingBookings.value = bookingList.guest
        pendingBookingState.value = bookingList.sollaLor

        val userManager = this.userManager
        // The key flag is cleared only when nothing is active and no guest booking holds a key; an
        // empty guest list counts as holding none.
        if (userManager != null && bookingList.active == null) {
            if (bookingList.guest.isNotEmpty()) {
                // keep the key flag while any guest booking still has a key
                val booking = bookingList.guest.firstOrNull { it.key != null }
                if (booking == null) {
                    userManager.pendingLogin = false
                    userManager.vPreference.preferences.let {
                        it.edit().putBoolean("__pref_has_key", false).apply()
                    }
                }
            } else {
                userManager.pendingLogin = false
                userManager.vPreference.preferences.let {
                    it.edit().putBoolean("__pref_has_key", false).apply()
                }
            }
        }

        vPreference.preferences.edit().putString("pref_bookings", gson.toJson(bookingList)).apply()

        // App shortcuts need API 25.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N_MR1) {
            shortcutHelperManager.checkBookingsForShortcuts(
                bookingList.active,
                bookingList.pending,
                bookingSender
            )
        }

        // Stops the update worker once there is no non-ended selected booking and no future
        // booking.
        if (getFirstEndedBooking() == null) BookingNotificationUpdateWorker.cancelBookingNotification(context)
    }

    /**
     * Updates our bookings list from a [BookingResult].
     */
    fun updateWithResult(bookingResult: BookingResult) {
        // A result without a booking changes nothing.
        val updatedBooking = bookingResult.booking ?: return

        if (updatedBooking.id == getSelectedBooking()?.id) {
            selectedBookingState.value = updatedBooking
        }
        if (updatedBooking.id == getActiveBooking()?.id) {
            currentBookingState.value = updatedBooking
        }
        // Replaces the matching booking in place and re-sorts by startDate. A booking not already
        // in the list is not added.
        if (pastBookings.any { it.id == updatedBooking.id }) {
            val newPastBookings = pastBookings.filter {
                it.id != updatedBooking.id
            }.let {
                return@let it + updatedBooking
            }.sortedBy { it.startDate }

            pastBookingsState.value = newPastBookings
        }
        if (getFutureBookings().any { it.id == updatedBooking.id }) {
            val newFutureBookings = getFutureBookings().filter {
                it.id != updatedBooking.id
            }.let {
                return@let it + updatedBooking
            }.sortedBy { it.startDate }

            futureBookingsState.value = newFutureBookings
        }

        if (getFirstEndedBooking() == null) BookingNotificationUpdateWorker.cancelBookingNotification(context)
    }

    fun getBookingStatus(booking: Booking): Booking.Status? = bookingSender?.getEffectiveStatus(booking)

    fun clearSelectedBooking() {
        // move the selected booking to the past bookings
        val updatedPastBookings = pastBookings.plus(getSelectedBooking()).filterNotNull()
        pastBookingsState.value = updatedPastBookings
        selectedBookingState.value = null
    }

}

/** The booking the user looks at (the list's active booking). */
val Bookings.selectedBooking: Booking? get() = getSelectedBooking()

/** Bookings the user takes part in as a guest driver. */
val Bookings.ongoingBookings: List<Booking> get() = getOngoingBookings()
