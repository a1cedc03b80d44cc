/*
 * Derives booking facts and key-screen states from a Booking, the signed-in user, stored
 * preferences and the current clock, so results can change over time even for the same booking.
 * Small predicates such as hasStarted, isDvlaMissing, isCarLate and hasMissingFiscalCode feed the
 * two larger decision functions, getKeyState and getMissingInfo. Those two test conditions in a
 * fixed priority order, and the first match wins. When the booking has started, getKeyState also
 * sets a pending-login flag on the user manager and stores a has-key preference. The flight
 * functions write flight details into a voucher, search or booking-update manager instead of
 * returning them.
 */
package com.briraren.app.core.util

import com.briraren.app.core.model.server.status

import com.briraren.app.core.manager.AsyncBookingSender
import com.briraren.app.core.manager.Bookings
import com.briraren.app.core.manager.ongoingBookings
import com.briraren.app.core.manager.selectedBooking
import com.briraren.app.core.manager.ConfigurationLoader
import com.briraren.app.core.manager.Locations
import com.briraren.app.core.manager.SearchManager
import com.briraren.app.core.manager.UpdateBookingManager
import com.briraren.app.core.manager.UserManager
import com.briraren.app.core.manager.VoucherManager
import com.briraren.app.core.manager.car.CarConnector
import com.briraren.app.core.manager.car.CarConnectorUtils
import com.briraren.app.core.model.BookingLocation
import com.briraren.app.core.model.server.Booking
import com.briraren.app.core.model.server.ConvoyStatusDescription
import com.briraren.app.core.model.server.ParkingAccess
import com.briraren.app.ui.presentation.screens.key.KeyDef.BookingState
import org.joda.time.DateTime

object BookingUtil {

    /** The booking the user is about to use or is using: the current one, else the first upcoming one. */
    fun getNextBooking(bookings: Bookings, bookingSender: AsyncBookingSender): Booking? =
        bookings.currentBooking ?: bookings.findActiveBooking() ?: bookings.getFutureBookings()
            .filter { bookingSender.getEffectiveStatus(it) != Booking.Status.CANCELED }
            .minByOrNull { it.from }

    /** A past booking is listed unless it was cancelled. */
    fun isVisible(booking: Booking, preference: VPreference): Boolean = !booking.isCanceled()


    /**
     * True once the current time is within 15 minutes of the end date or past it, for example from
     * 9:45 on for a 10:00 end, provided the convoy has not reached DONE or MEET.
     */
    fun isEarlyReturnable(booking: Booking): Boolean =
        !isConvoyFinished(booking) && booking.endDate.minusMinutes(15).isBeforeNow

    /**
     * True only once the end date lies more than 5 minutes in the past, for example after 10:05
     * for a 10:00 end, and the convoy is not finished.
     */
    fun isExtendable(booking: Booking) =
        !isConvoyFinished(booking) && booking.endDate.plusMinutes(5).isBeforeNow

    /**
     * Looks through the signed-in user's fiscalities for the first one whose country equals the
     * booking's country and that requires a value for the booking's legal category id, and returns
     * its slug. The result is null when no user is signed in or nothing matches.
     */
    fun getFiscalCode(
        manager: UserManager,
        booking: Booking,
    ): String? {
        return manager.user?.let { user ->
            user.fiscalities.firstOrNull { fiscality ->
                fiscality.country == booking.country && fiscality.requiresValueFor(
                    booking.legalCategory.id
                )
            }?.slug
        }
    }

    /**
     * True exactly when getFiscalCode finds a matching fiscality slug, so it shares that lookup's
     * null cases.
     */
    fun hasMissingFiscalCode(
        manager: UserManager,
        booking: Booking,
    ): Boolean {
        return getFiscalCode(manager, booking) != null
    }

    /**
     * Pairs the slug found by getFiscalCode with the booking's legal category, and returns null
     * under the same conditions as getFiscalCode.
     */
    fun createMissingFiscalCode(
        manager: UserManager,
        booking: Booking,
    ): MissingFiscalCode? {
        return getFiscalCode(manager, booking)?.let { fiscalCode ->
            MissingFiscalCode(
                fiscalCodeSlug = fiscalCode,
                profileType = booking.legalCategory,
            )
        }
    }

    /**
     * Only the Required and Expired DVLA statuses count as missing; every other status gives
     * false.
     */
    fun isDvlaMissing(booking: Booking): Boolean {
        return when (booking.dvlaStatus) {
            Booking.DVLAStatus.Required -> true
            Booking.DVLAStatus.Expired -> true
            else -> false
        }
    }

    /**
     * A booking with no readiness data is never ready, since the safe call yields null and null is
     * not READY.
     */
    fun isVehicleReady(booking: Booking): Boolean {
        return booking.vehicleReadiness?.status == Booking.VehicleReadinessStatus.READY
    }

    /** The start time has passed and the car is still not ready. */
    fun isCarLate(booking: Booking): Boolean = hasStarted(booking) && !isVehicleReady(booking)

    /** Support is offered once the car is 15 minutes late. */
    fun canContactSupportForLateCar(booking: Booking): Boolean =
        isCarLate(booking) && DateTime().isAfter(booking.startDate.plusMinutes(15))

    /**
     * True when the readiness convoy status is DONE or MEET; a missing readiness record yields
     * null, which the list does not contain, so the result is false.
     */
    fun isConvoyFinished(booking: Booking): Boolean {
        return listOf(
            ConvoyStatusDescription.DONE,
            ConvoyStatusDescription.MEET
        ).contains(booking.vehicleReadiness?.convoyStatus)
    }

    /**
     * The vehicle lookup by id and the booking's key provider must both be present; otherwise the
     * result is false without asking the vehicle.
     */
    fun hasMatchingKey(
        booking: Booking,
        configurationLoader: ConfigurationLoader,
    ): Boolean {
        val vehicle = configurationLoader.findVehicle(
            booking.vehicleId
        ) ?: return false

        return vehicle.canOpenDoorForCheckin(
            booking.keyProvider ?: return false
        )
    }

    /**
     * Decides whether a started booking that is not among the ongoing
     * bookings can be auto returned right now.
     */
    fun shouldAutoReturn(
        bookings: Bookings,
        asyncBookingSender: AsyncBookingSender,
        booking: Booking?
    ): Boolean {
        // A null booking is never auto returned.
        booking ?: return false
        // Needs all three: an effective status of STARTED, no entry with the same id in
        // ongoingBookings, and a start time less than 3 hours ahead or already passed. The two
        // time cases come down to startDate minus 3 hours lying in the past, so a 14:00 start
        // qualifies from 11:00 on; a null startDate fails both.
        return asyncBookingSender.getEffectiveStatus(booking) == Booking.Status.STARTED &&
            bookings.ongoingBookings.firstOrNull { x -> x.id == booking.id } == null &&
            ((booking.startDate?.minusHours(3)?.isBeforeNow == true && !hasStarted(booking)) ||
                hasStarted(booking))
    }

    /**
     * Return whether the booking is the selected booking, an ongoing booking
     * that has a key, or a booking whose key date check passes.
     */
    fun isBookingWithKey(
        bookings: Bookings,
        booking: Booking?
    ): Boolean {
        // The selected booking counts by id alone, whether or not it has a virtual key.
        if (booking != null &&
            bookings.selectedBooking != null &&
            booking.id == bookings.selectedBooking?.id
        ) {
            return true
        }
        // An ongoing booking counts only when its entry in ongoingBookings carries a virtual key;
        // that entry's key is checked, not the passed booking's own key.
        if (booking != null &&
            bookings.ongoingBookings.firstOrNull {
                it.id == booking.id &&
                    it.virtualKey != null
            } != null
        ) {
            return true
        }
        // Otherwise the key availability time must already be past; a null booking or a null time
        // gives false.
        return booking?.keyAvailableAt?.isBeforeNow == true
    }

    /**
     * Returns the first unpaid invoice in list order, or null when all are paid or the list is
     * null.
     */
    fun getUnpaidInvoice(booking: Booking): Booking.Invoice? {
        return booking.invoices?.firstOrNull { !it.isPaid }
    }

    /**
     * A null booking and a null invoice list both count as zero.
     */
    fun countUnpaidInvoices(booking: Booking?): Int {
        return booking?.invoices?.count { !it.isPaid } ?: 0
    }

    /**
     * Only the first entry of each access list is considered; a null or empty list gives null for
     * that kind of access.
     */
    fun getParkingAccess(bookingLocation: BookingLocation.Station, bookingStatus: Booking.Status?): ParkingAccess? {
        val parking = bookingLocation.parking
        val pedestrianAccess = parking.pedestrianAccess?.firstOrNull()
        val motorizedAccess = parking.motorizedAccess?.firstOrNull()
        // Started bookings get the motorized access; confirmed or warranty-held ones get the
        // pedestrian access; any other status, or null, gets no access.
        return when(bookingStatus) {
            Booking.Status.STARTED -> {
                motorizedAccess
            }
            Booking.Status.CONFIRMED -> {
                pedestrianAccess
            }
            Booking.Status.WARRANTY_HELD -> {
                pedestrianAccess
            }
            else -> {
                null
            }
        }
    }

    fun wasRecentlyReturned(booking: Booking, vPreference: VPreference): Boolean {

        // Reads a stored return time in milliseconds. When nothing is stored, the default maps to
        // the epoch, which is long past, so only the booking's own returnedAt can make the result
        // true.
        val lastModifiedTime = vPreference.preferences.getLong(
            "__pref_returned_at",
            0L
        )

        // Recent means within one hour of either time: a return at 10:00 keeps this true until
        // 11:00.
        return booking.returnedAt?.plusHours(1)?.isAfterNow == true ||
            DateTime(lastModifiedTime).plusHours(1).isAfterNow
    }

    /**
     * Return true if a booking has started
     */
    fun hasStarted(booking: Booking?): Boolean {
        // A null booking or a null start date counts as not started; otherwise the start must be
        // strictly before the current instant.
        val startDate = booking?.startDate ?: return false
        return DateTime().isAfter(startDate)
    }

    fun isMissingDetails(
        userManager: UserManager,
        booking: Booking
    ): Boolean {
        // Only bookings with a non-blank companyId can miss details. For those, details are
        // missing when the user is known and not paying by individual card, or when no trip reason
        // is set. A null user makes the first comparison false, so then only the trip reason
        // decides.
        return !booking.companyId.isNullOrBlank() &&
            (userManager.user?.isIndividualCardPayment == false ||
                booking.tripReason == null)
    }

    /**
     * Picks a delivery location only when deliveryId and deliveryAddress are both set. Otherwise
     * it looks up the parking by id and falls back to Unknown when the lookup finds nothing.
     */
    fun getBookingLocation(
        booking: Booking,
        locations: Locations
    ) = if (booking.deliveryId == null || booking.deliveryAddress == null) {
        val parking = locations.findParkingById(booking.parkingId)
        if (parking == null) {
            BookingLocation.Unknown
        } else {
            BookingLocation.Station(parking)
        }
    } else {
        // A missing readiness record or convoy status is reported as NOT_STARTED.
        BookingLocation.Delivery(
            booking.deliveryId!!,
            booking.deliveryAddress!!,
            booking.returnAddress,
            booking.vehicleReadiness?.convoyStatus
                ?: ConvoyStatusDescription.NOT_STARTED
        )
    }

    /**
     * Maps a booking and the user's situation to the one key-screen state to show. The separately
     * passed bookingStatus drives the rental-phase branches, and connector is consulted only to
     * tell a key that is downloading from one that is not downloaded.
     */
    fun getKeyState(
        booking: Booking,
        bookingStatus: Booking.Status?,
        locations: Locations,
        userManager: UserManager,
        vPreference: VPreference,
        bookings: Bookings,
        connector: CarConnector?,
    ): BookingState {
        val user = userManager.user
        // Branches are tested top to bottom and the first true one wins. So DVLA, address and
        // fiscal-code blockers hide every rental state, and DVLA is checked even before a
        // signed-in user exists.
        return when {
            isDvlaMissing(booking) -> {
                BookingState.BEFORE_RENTAL_DVLA
            }

            // After this branch, user is smart-cast to non-null for every later check.
            user == null -> {
                BookingState.NO_BOOKING
            }
            // A blank address is reported separately from one that is present but incomplete, so
            // the blank test must come first.
            user.userAddress.isBlank() -> {
                BookingState.BEFORE_RENTAL_NO_ADDRESS
            }
            !user.userAddress.isComplete() -> {
                BookingState.BEFORE_RENTAL_INCOMPLETE_ADDRESS
            }
            hasMissingFiscalCode(userManager, booking) -> {
                BookingState.BEFORE_RENTAL_FISCAL_CODE
            }

            // Repair outranks the booking status, so an ended or started booking under repair
            // still shows UNDER_REPAIR.
            booking.isUnderRepair -> BookingState.UNDER_REPAIR

            bookingStatus == Booking.Status.ENDED -> {
                // An ended booking gets the reopen variant for an hour after its return, as
                // decided by wasRecentlyReturned.
                if (wasRecentlyReturned(booking, vPreference)) {
                    BookingState.AFTER_CHECK_OUT_WITH_REOPEN_KEY
                } else {
                    BookingState.AFTER_CHECK_OUT
                }
            }
            bookingStatus == Booking.Status.STARTED -> {
                // These writes run on every evaluation of a started booking, whatever inner state
                // is finally returned.
                userManager.pendingLogin = true

                // remember that the user holds a key
                userManager.vPreference.preferences.edit().putBoolean(
                    "__pref_has_key",
                    true
                ).apply()

                // Inner order matters: an additional driver past the end date is treated as ended
                // before key sharing or key storage is examined.
                when {
                    // For an additional driver the rental counts as ended once the end date
                    // has passed.
                    booking.mainDriverId != user.id && booking.endDate
                        .isBeforeNow == true -> BookingState.ENDED_FOR_ADDITIONAL_DRIVER

                    // A key held by a different user routes here before the current user's stored
                    // key is checked.
                    booking.keyHolderId != null &&
                        booking.keyHolderId != user.id ->
                        BookingState
                            .KEY_SHARED_WITH_ADDITIONAL_DRIVER
                    // A non-main driver without a virtual key stops here, while a main driver
                    // without one falls through to the badge check below.
                    booking.mainDriverId != user.id &&
                        booking.virtualKey == null ->
                        BookingState.ADDITIONAL_DRIVER_WITHOUT_KEY

                    // A virtual key already stored in preferences yields IN_RENTAL.
                    CarConnectorUtils.isKeyStored(
                        vPreference,
                        booking.virtualKey
                    ) -> {
                        BookingState.IN_RENTAL
                    }

                    // With no virtual key at all, a non-empty badge id gives IN_RENTAL_BADGE;
                    // otherwise KEY_SHOULD_BE_AVAILABLE.
                    booking.virtualKey == null -> {
                        if (!booking.badgeId.isNullOrEmpty()) {
                            BookingState.IN_RENTAL_BADGE
                        } else {
                            BookingState.KEY_SHOULD_BE_AVAILABLE
                        }
                    }
                    // A key exists but is not stored yet. A running download in the connector
                    // gives KEY_DOWNLOADING; a null connector counts as not downloading.
                    connector != null && connector.isDownloading() -> BookingState.KEY_DOWNLOADING
                    else -> BookingState.KEY_NOT_DOWNLOADED
                }
            }

            // With a virtual key, storage is checked first, then isBookingWithKey, and each of
            // those outcomes is split into delivery and station variants.
            bookingStatus == Booking.Status.WARRANTY_HELD -> {

                if (booking.virtualKey != null) {
                    if (!CarConnectorUtils.isKeyStored(
                            vPreference,
                            booking.virtualKey
                        )
                    ) {
                        if (connector != null && connector.isDownloading()) {
                            BookingState.KEY_DOWNLOADING
                        } else {
                            BookingState.KEY_NOT_DOWNLOADED
                        }
                    } else if (isBookingWithKey(bookings, booking)) {
                        if (booking.isDelivery)
                            BookingState.DELIVERY_BEFORE_CHECK_IN
                        else
                            BookingState.IN_RENTAL_BEFORE_CHECK_IN
                    } else {
                        if (booking.isDelivery)
                            BookingState.BEFORE_DELIVERY_KEY_DOWNLOADED
                        else
                            BookingState.BEFORE_RENTAL_KEY_DOWNLOADED
                    }
                } else if (booking.stages?.firstOrNull {
                        // Without a virtual key, a key-available stage whose proceed time has
                        // passed gives KEY_SHOULD_BE_AVAILABLE; a missing stage list, stage or
                        // time falls through to travel preparation.
                        it.code == "key-available"
                    }?.getProceedAt()?.isBeforeNow == true) {
                    BookingState.KEY_SHOULD_BE_AVAILABLE
                } else {

                    BookingState.BEFORE_RENTAL_TRAVEL_PREPARATION
                }
            }
            else -> {
                // Any other status, including null, shows the travel-preparation state.
                BookingState.BEFORE_RENTAL_TRAVEL_PREPARATION
            }
        }
    }

    /**
     * Returns the highest-priority item the user must complete for this booking, or null when
     * nothing is missing or no user is logged in.
     */
    fun getMissingInfo(
        userManager: UserManager,
        bookings: Bookings,
        booking: Booking
    ): MissingInfoForBooking? {
        val user = userManager.user
        // Both a user object and a logged-in session are required; if either is missing, the check
        // ends here.
        if (user == null || !userManager.isLoggedIn()) {
            return null
        }
        // A deposit retry applies when the booking has an authorization stage whose status is
        // failed.
        val deposit = booking.stages?.firstOrNull {
            it.code == "authorization" &&
                (it.status == "failed")
        }
        val hasToAddMissingDocuments = user.isOnHoldWithDocuments
        val missingPhone = !user.hasPhoneNumber
        val missingContract = user.requiresDocuments

        // Order sets priority: missing phone, then required documents, then additional documents,
        // then deposit, DVLA, address and fiscal code.
        return when {
            missingPhone -> {
                MissingInfoForBooking.COMPLETE_PROFILE
            }
            missingContract -> {
                MissingInfoForBooking.COMPLETE_PROFILE
            }

            hasToAddMissingDocuments -> {
                MissingInfoForBooking.ADDITIONAL_DOCUMENTS
            }

            // The deposit, address and fiscal-code prompts are suppressed for bookings listed in
            // ongoingBookings; the DVLA prompt is not.
            deposit != null && bookings.ongoingBookings
                .none { it.id == booking.id } -> {
                MissingInfoForBooking.RETRY_DEPOSIT
            }
            isDvlaMissing(booking) -> {
                MissingInfoForBooking.DVLA_MISSING
            }
            !user.userAddress.isComplete() && bookings.ongoingBookings
                .none { it.id == booking.id } -> {
                MissingInfoForBooking.ADDRESS_MISSING
            }

            hasMissingFiscalCode(userManager, booking)
                && bookings.ongoingBookings.none {
                it.id == booking.id
            } -> {
                MissingInfoForBooking.FISCAL_CODE_MISSING
            }


            else -> null
        }
    }

    /**
     * Shortcut for airport mode that passes only the voucher manager and a flight number; every
     * booking-related argument is null and unused on that path.
     */
    fun setFlightNumber(
        voucherManager: VoucherManager?,
        flightNumber: String?
    ) =
        setFlightInformation(
            manager = voucherManager,
            flightNumber = flightNumber,
            isAirportMode = true,
            searchManager = null,
            updateBookingManager = null,
            booking = null,
            isEligible = null,
            companyName = null,
            passengerName = null,
            airPortName = null,
        )

    /**
     * Sends flight details to one of three holders: the voucher manager in airport mode, the
     * search manager when there is no booking, or the booking-update manager for an existing
     * booking.
     */
    fun setFlightInformation(
        manager: VoucherManager?,
        searchManager: SearchManager?,
        updateBookingManager: UpdateBookingManager?,
        booking: Booking?,
        isAirportMode: Boolean,
        companyName: String?,
        passengerName: String?,
        airPortName: String?,
        flightNumber: String?,
        isEligible: Boolean?
    ) {
        if (isAirportMode) {
            // Rebuilds the access information from the previous value, keeping its access type and
            // train; if there is no previous value, the property is set to null again.
            manager?.airportAccess =
                manager?.airportAccess?.let { oldData ->
                    VoucherManager.AirportAccessInformation(
                        oldData.accessType,
                        flightNumber = companyName,
                        flightCity = passengerName,
                        flightCompany = airPortName,
                        terminal = flightNumber,
                        train = oldData.train
                    )
                }
        } else {
            if (booking == null) {
                // The train field gets the text "true" only when isEligible is true; false or null
                // leave it null.
                searchManager?.flightInformations =
                    Booking.FlightInformations(
                        flight_terminal = flightNumber,
                        flight_number = companyName,
                        flight_origin = passengerName,
                        flight_company = airPortName,
                        flight_train = isEligible?.takeIf { it }?.toString()
                    )
            } else {
                updateBookingManager?.apply {
                    // The train field is filled with the same rule as above: the text "true" only
                    // for an isEligible of true.
                    flightInformations = Booking.FlightInformations(
                        flight_terminal = flightNumber,
                        flight_number = companyName,
                        flight_origin = passengerName,
                        flight_company = airPortName,
                        flight_train = isEligible?.takeIf { it }?.toString()
                    )
                    // refreshRequest runs after the new flight information is assigned, so the
                    // refresh sees it; a null updateBookingManager skips both steps.
                    refreshRequest()
                }
            }
        }
    }
}
