package com.briraren.app.core.manager

import androidx.core.content.edit
import com.briraren.app.core.model.BookingLocation
import com.briraren.app.core.model.BookingRequest
import com.briraren.app.core.model.server.Agglomeration
import com.briraren.app.core.model.server.AvailableModifications
import com.briraren.app.core.model.server.Booking
import com.briraren.app.core.model.server.BookingModificationResult
import com.briraren.app.core.model.server.BookingQuotationResult
import com.briraren.app.core.model.server.EndDate
import com.briraren.app.core.model.server.MileagePackage
import com.briraren.app.core.model.server.ModificationRules
import com.briraren.app.core.model.server.Option
import com.briraren.app.core.model.server.SearchResult
import com.briraren.app.core.model.server.hasFlightInformation
import com.briraren.app.core.net.RestServiceProvider
import com.briraren.app.core.net.findApiException
import com.briraren.app.core.net.request.BookingService
import com.briraren.app.core.net.request.SearchService
import com.briraren.app.core.util.BookingUtil
import com.briraren.app.core.util.CrashlyticsUtil
import com.briraren.app.core.util.DateUtil
import com.briraren.app.core.util.SearchUtil
import com.briraren.app.core.util.VLog
import com.briraren.app.core.util.VPreference
import com.briraren.app.core.util.computeBillableDays
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.withContext
import org.joda.time.DateTime
import kotlin.math.max
import kotlin.math.min
import kotlin.math.roundToInt

/**
 * Manages the state of a booking modification.
 */
class UpdateBookingManager(
    private val preference: VPreference,
    private val locations: Locations,
    private val configurationLoader: ConfigurationLoader,
    private val restServiceProvider: RestServiceProvider
) {

    // Backup for start
    private var savedStartDate: DateTime? = null
    private var savedEndDate: DateTime? = null
    private var savedPickupLocationCode: String? = null
    private var savedVehicleCode: String? = null
    private var savedMileage: Int? = null
    private var savedPendingMileage: Int? = null
    private var savedOptionCodes: List<String>? = null
    private var savedPrimaryOptionCode: String? = null
    private var savedSecondaryOptionCode: String? = null
    private var savedReturnCode: String? = null
    private var savedExtraOptionCode: String? = null
    private var savedFlightInformations: Booking.FlightInformations? = null
    private var savedSearchId: String? = null

    // Modifiable states
    var startDate: DateTime? = null
    var endDate: DateTime? = null
    var pickupLocationCode: String? = null
    /** The parking of the booking being modified, for the airport access screen. */
    var parkingName: String? = null
    var overrideLocationCode: String? = null
    /** The airport parking chosen before the flight details were submitted (airport details screen). */
    var previousParking: String? = null
    var vehicleCode: String? = null
    var mileage: Int? = null
    var pendingMileage: Int? = null
    var selectedOptionCodes: List<String>? = null
    var primaryOptionCode: String? = null
    var secondaryOptionCode: String? = null
    var returnCode: String? = null
    var extraOptionCode: String? = null
    var flightInformations: Booking.FlightInformations? = null
    var searchId: String? = null
    var pendingReference: String? = null
    var availableModifications: AvailableModifications? = null
        @JvmName("availableModificationsValue") set
    var quotationResult: BookingQuotationResult? = null
    var searchState: ModifySearchState? = null
    var booking: Booking? = null
    /** The modification waiting for confirmation, when one was created. */
    var bookingModification: Booking? = null
    var lastBookingRequest: BookingRequest? = null

    // Current state of the modification (up to date, refresh needed or error)
    val modificationState: MutableStateFlow<BookingModificationState> = MutableStateFlow(BookingModificationState.UpToDate)

    /*
     * UTILITIES
     */

    private fun getEffectiveLocationCode(): String =
        overrideLocationCode?.takeIf { it.isNotBlank() }
            ?: pickupLocationCode?.takeIf { it.isNotBlank() }
            ?: booking?.parkingId.orEmpty()

    val agglomerationName: String?
        get() = when {
            // A built request takes priority over the booking.
            lastBookingRequest != null -> locations.findAgglomerationById(lastBookingRequest!!.agglomerationId)?.country
            booking == null -> null
            booking!!.isDelivery -> locations.findAgglomerationByDeliveryZone(booking!!.deliveryZoneId)?.country
            else -> locations.getAgglomerationNameForParking(booking!!.parkingId)
        }

    val bookingLocation: BookingLocation
        get() {
            if (booking == null) {
                return BookingLocation.Unknown
            }
            return if (booking!!.isDelivery) {
                BookingUtil.getBookingLocation(booking!!, locations)
            } else {
                // For pickups a chosen override or pickup station replaces the booked parking.
                val parking = locations.findParkingById(getEffectiveLocationCode())
                if (parking != null) BookingLocation.Station(parking) else BookingLocation.Unknown
            }
        }

    /**
     * Returns whether or not new quotation features can be used based on the booking configuration.
     */
    fun canUseQuotation(): Boolean =
        availableModifications?.context?.isQuotation == true

    /**
     * Regular and late modifications both count.
     */
    fun isModificationContext(): Boolean =
        availableModifications?.context == AvailableModifications.ModificationContext.MODIFICATION ||
            availableModifications?.context == AvailableModifications.ModificationContext.LATE_MODIFICATION

    /**
     * Indicates whether or not the parking related to the provided code is an airport parking.
     */
    private fun isAirportStation(code: String): Boolean {
        val location = locations.findParkingById(code)
        return location?.airport?.terminals.orEmpty().isNotEmpty()
    }

    /**
     * Converts the given date to the time of the agglomeration of the given parking.
     */
    private fun convertToLocalTime(locationCode: String, time: DateTime?) =
        DateUtil.toAgglomerationTime(time, locations.findAgglomerationByParkingId(locationCode))

    /**
     * Returns the maximum mileage from the quotation, the modification rules or the selected result.
     */
    val maxMileage: Int
        get() {
            if (canUseQuotation()) {
                val res = quotationResult
                if (res != null) {
                    return res.maxDistance
                }
            }

            // Fallback order: quotation rules' package maximum, then the selected result's
            // maxDistance in a modification context, then 0.
            val mileagePackage =
                (if (canUseQuotation()) availableModifications?.modificationRules?.mileagePackage?.max else null)
                    ?: findSelectedResult()?.takeIf { isModificationContext() }
                    ?.maxDistance
            if (mileagePackage != null) {
                return mileagePackage
            }
            return 0
        }

    private val defaultMileage: Int
        get() {
            // Rounded distance of the booked "default-mileage" charge, or 0 without one.
            val service = booking?.charges?.firstOrNull { it.code == "default-mileage" }
            if (service != null) {
                return service.quantity.roundToInt()
            }
            return 0
        }

    /**
     * Returns the minimum mileage of the current booking computed using the quoted data or the one
     * offered by the server (legacy version).
     */
    val minMileage: Int
        get() {
            if (canUseQuotation()) {
                val res = quotationResult
                if (res != null) {
                    // With packageDistance 200, bookingMileage 100, minDistancePerDay 50 over 3
                    // billable days and maxMileage 1000, this gives max(min(300, 1000), min(150,
                    // 1000)) = 300. Each term is capped by maxMileage before the larger is taken.
                    val days = computeBillableDays(res.from, res.to)
                    // Compute the basic mileage using the quotation and round it using the default case.
                    val mileage =
                        max(
                            min(res.packageDistance + bookingMileage, maxMileage),
                            min((res.minDistancePerDay * days).roundToInt(), maxMileage)
                        )
                    return mileage
                }
            }

            val resultMileage = findSelectedResult()?.takeIf { isModificationContext() }
            if (resultMileage != null) {
                return min(resultMileage.packageDistance, maxMileage)
            }

            return defaultMileage
        }

    val bookingMileage: Int
        get() {
            if (booking != null) {
                return booking!!.package_distance ?: 0
            }
            return 0
        }

    /**
     * Returns the price of the modification: the quoted total when the quotation can be used,
     * otherwise the price computed from the selected search result.
     */
    fun getTotalPrice(): Int {
        // With quotation enabled the quoted total is the whole price, and 0 until a quotation
        // arrives.
        if (canUseQuotation()) {
            if (quotationResult != null) {
                return quotationResult!!.total
            }
            return 0
        }

        val selectedResult = findSelectedResult()
        val selectedCodes = selectedOptionCodes
        var total = 0
        // An explicit empty selection skips both the option sum and the airport valet; a null
        // selection prices the booked options instead.
        if (selectedResult != null && (selectedCodes == null || selectedCodes.isNotEmpty())) {
            val options =
                if (selectedCodes != null) {
                    selectedCodes.mapNotNull { optionCode ->
                        selectedResult.options.firstOrNull { optionCode == it.optionId }
                    }
                } else {
                    booking?.options.orEmpty()
                }

            // First, sum the price of the modified options.
            options.forEach { option ->
                total +=
                    selectedResult.options
                        .firstOrNull { modifiedOption ->
                            !option.isInsurance && !option.isTiresInsurance && !modifiedOption.isGift &&
                                option.optionId == modifiedOption.optionId
                        }
                        ?.price
                        ?.total
                        ?: 0
            }

            // Then, add the airport valet price when it isn't among the options
            if (options.none { it.code == "airport-valet" }) {
                // A valet option from the result without a price throws here.
                selectedResult.options
                    .firstOrNull { it.code == "airport-valet" }
                    ?.let { total += it.price!!.total }
            }
        }

        // Add the price of the extra mileage
        VLog.logClassName
        val extra = extraMileage
        // getDayCount returns pricePerKm, so 50 extra units at 2 add 100.
        total += extra * getDayCount()

        // Add the price of the insurance options
        total += getOptionsPrice()

        // If some charges were paid, then add them to the final price
        total += booking
            ?.invoices?.firstOrNull { it.paid }
            ?.amount
            ?: 0

        // Return the difference between the new total and the paid amount (if one).
        if (findSelectedResult()?.price?.diff != null) {
            // When the result carries a diff, it replaces the result total, voucher and paid
            // amount. Without one, a result total of 500, a voucher of 20 and 400 paid add 120.
            total += findSelectedResult()?.price?.diff!!
        } else {
            total +=
                (findSelectedResult()?.price?.total ?: 0) +
                (booking?.charges?.firstOrNull { it.code == "voucher" }?.price ?: 0)
            VLog.logClassName
            total -= (booking?.invoices?.filter { it.paid }?.sumOf { it.amount ?: 0 } ?: 0)
        }

        return total
    }

    /**
     * Returns the price of the primary and secondary options when set, otherwise the price of the
     * insurance options of the selected result matching the booked ones.
     */
    fun getOptionsPrice(): Int {
        // Primary codes are summed with a missing price counted as 0. Booked insurances are
        // matched by code and insuranceType, and a match without price throws below.
        val result = findSelectedResult() ?: return 0
        val codes = getPrimaryAndSecondaryCodes()
        if (codes != null) {
            return result.options
                .filter { it.optionId in codes }
                .sumOf { it.price?.total ?: 0 }
        }

        // For the insurances and tires options
        val processed = booking?.options
            .orEmpty()
            .mapNotNull { referenceOption ->
                result.options
                    .filter { it.isInsurance || it.isTiresInsurance }
                    .find { modifiedOption ->
                        modifiedOption.code == referenceOption.code &&
                            modifiedOption.insuranceType == referenceOption.insuranceType
                    }
            }

        return processed.sumOf { it.price!!.total }
    }

    val additionalOptions: List<Option>
        get() = booking?.options.orEmpty().filter { !it.isInsurance && !it.isTiresInsurance }

    fun hasOptionsChanged(): Boolean {
        // False without a primary option. True when the booking has no insurance option or its
        // insurance is not among the chosen codes.
        val primarySecondary = getPrimaryAndSecondaryCodes() ?: return false

        return booking?.options
            ?.firstOrNull { it.isInsurance }?.optionId
            ?.let { it !in primarySecondary }
            ?: true
    }

    fun hasStartDateChanged(): Boolean {
        // Only the calendar date in the local time of the effective location is compared, so a
        // time-of-day change alone is not a change. Returns false unless both dates are set.
        if (startDate == null || endDate == null) return false

        val code = getEffectiveLocationCode()
        val oldStartDate = convertToLocalTime(code, startDate)
        val curStartDate = convertToLocalTime(code, booking?.startDate)
        return oldStartDate.year != curStartDate.year ||
            oldStartDate.monthOfYear != curStartDate.monthOfYear ||
            oldStartDate.dayOfMonth != curStartDate.dayOfMonth
    }

    fun hasEndDateChanged(): Boolean {
        if (startDate == null || endDate == null) return false

        val code = getEffectiveLocationCode()
        val oldEndDate = convertToLocalTime(code, endDate)
        val curEndDate = convertToLocalTime(code, booking?.endDate)
        return oldEndDate.year != curEndDate.year ||
            oldEndDate.monthOfYear != curEndDate.monthOfYear ||
            oldEndDate.dayOfMonth != curEndDate.dayOfMonth
    }

    fun getRequiredOptions(): List<Option> {
        return booking?.options.orEmpty().filter { it.isInsurance || it.isTiresInsurance }
    }

    fun getSelectedOptions(): List<Option> {
        val codes = selectedOptionCodes
            ?: additionalOptions.map { it.optionId }

        val selectedResult = findSelectedResult() ?: return emptyList()
        return codes.mapNotNull { code ->
            selectedResult.options.firstOrNull { it.optionId == code }
        }
    }

    fun hasChanges(): Boolean {
        // A blank pickup or vehicle code counts as unchanged.
        if (!pickupLocationCode.isNullOrBlank() && pickupLocationCode != booking?.parkingId) {
            return true
        }

        if (hasStartDateChanged() || hasEndDateChanged()) {
            return true
        }

        if (!vehicleCode.isNullOrBlank() && vehicleCode != booking?.vehicleCode) {
            return true
        }

        if (hasOptionsChanged()) {
            return true
        }

        val hasTires = booking?.options?.any { it.isTiresInsurance } == true
        val expectedBuc = getPrimaryAndSecondaryCodes() != null
        val actualBuc = extraOptionCode != null
        // With no primary option set this compares hasTires with itself and is always false.
        // Otherwise it is true when tires insurance was booked but no extra option is chosen, or
        // the reverse.
        val hasBucChanged = hasTires != if (expectedBuc) actualBuc else hasTires
        if (hasBucChanged) {
            return true
        }

        val physicalOptions = additionalOptions.filter { it.isPhysical }.map { it.optionId }
        val selectedCodes = selectedOptionCodes
        // Compares how many times each code occurs. Booked physical [A] against selected [A, A]
        // raises A from 1 to 2 and counts as a change, and an empty selection drops A to 0 and
        // counts too. A rise is ignored for codes of booked non-physical options.
        val optionsChanged = selectedCodes != null && run {
            val oldCount = physicalOptions.groupingBy { it }.eachCount()
            val newCount = selectedCodes.groupingBy { it }.eachCount()
            val digitalOptions = additionalOptions.filter { !it.isPhysical }

            val handOutside = physicalOptions.any { code ->
                (oldCount[code] ?: 0) > (newCount[code] ?: 0)
            }
            val handInside = selectedCodes.any { code ->
                (oldCount[code] ?: 0) < (newCount[code] ?: 0) &&
                    digitalOptions.none { it.optionId == code }
            }
            handOutside || handInside
        }

        val mileageChanged = mileage != null && mileage != booking?.package_distance

        return optionsChanged || mileageChanged || hasFlightInformation(flightInformations)
    }

    val extraMileage: Int
        get() {
            val maxMileage = maxMileage
            val minMileage = minMileage
            // When both bounds are 0 there is no range to measure against, so there is no extra
            // mileage.
            if (minMileage != 0 || maxMileage != 0) {
                val mileage = mileage
                if (mileage != null) {
                    // Clamps the mileage between the min and max values if necessary
                    if (mileage > maxMileage) {
                        // Writing back to the field is the side effect that buildBookingRequest
                        // and getBookingQuotation rely on when they read extraMileage without
                        // using the result.
                        this.mileage = maxMileage
                    } else if (mileage < minMileage) {
                        this.mileage = minMileage
                    }

                    // Extra is measured from bookingMileage under quotation, otherwise from
                    // max(defaultMileage, minMileage).
                    return (this.mileage ?: mileage) - (
                        if (canUseQuotation()) {
                            bookingMileage
                        } else {
                            max(defaultMileage, minMileage)
                        }
                        )
                } else if (canUseQuotation()) {
                    // Without a set mileage, any shortfall of the booking mileage below the
                    // minimum is extra; it is never negative.
                    return max(minMileage - bookingMileage, 0)
                } else if (isModificationContext()) {
                    // With booking 300, minimum 200 and maximum 1000 this returns 100. A booking
                    // mileage below the minimum gives 0.
                    if (bookingMileage >= minMileage) {
                        // Display a relative extra mileage using the booking mileage
                        return (if (bookingMileage <= maxMileage) bookingMileage else maxMileage) - minMileage
                    }
                }
            }
            return 0
        }

    val effectiveMileage: Int?
        get() {
            var effectiveMileage = mileage
            // A user mileage that differs from the booking is kept. Otherwise the quotation limit
            // is used when available.
            if (effectiveMileage != null && effectiveMileage != bookingMileage) {
                // Keep the mileage set by the user
            } else if (canUseQuotation() && quotationResult != null) {
                effectiveMileage = computeMileageLimit(quotationResult, quotationResult!!.from, quotationResult!!.to)
            }

            if (effectiveMileage == null) {
                effectiveMileage = bookingMileage
            }

            // Clamps the mileage between the min and max values
            if (minMileage >= effectiveMileage) {
                effectiveMileage = minMileage
            } else if (maxMileage <= effectiveMileage) {
                effectiveMileage = maxMileage
            }

            if (effectiveMileage == bookingMileage) {
                // There is no need to provide a new mileage value if this one doesn't change
                return null
            }
            return effectiveMileage
        }

    /**
     * Returns the mileage to request based on the quotation and the given dates, or null when the
     * quotation can't be used.
     */
    private fun computeMileageLimit(
        result: BookingQuotationResult?,
        start: DateTime?,
        end: DateTime?
    ): Int? {
        // Compute the distance when there is quotation data and booking feature allows its use.
        val quoted = if (canUseQuotation()) result else null
        if (quoted != null) {
            // With maxDistance 1000, minDistancePerDay 80 and 3 billable days, the floor is 240. A
            // mileage of 200 becomes 240, 1500 becomes 1000 because the cap is checked first, and
            // 500 stays. With no mileage set, packageDistance plus bookingMileage is returned
            // without clamping.
            mileage?.let {
                if (it > quoted.maxDistance) return quoted.maxDistance
                val days = if (start != null && end != null) computeBillableDays(start, end) else 1f
                val minMileage = (quoted.minDistancePerDay * days).roundToInt()
                return if (it >= minMileage) it else minMileage
            } ?: return quoted.packageDistance + bookingMileage
        }
        return null
    }

    /**
     * Restores the values saved by backupState and drops the last built request.
     */
    fun restoreState() {
        // overrideLocationCode, pendingReference and quotationResult are never saved, so they keep
        // their current values. Dropping lastBookingRequest lets refreshRequest rebuild it.
        startDate = savedStartDate
        endDate = savedEndDate
        pickupLocationCode = savedPickupLocationCode
        vehicleCode = savedVehicleCode
        mileage = savedMileage
        pendingMileage = savedPendingMileage
        selectedOptionCodes = savedOptionCodes
        primaryOptionCode = savedPrimaryOptionCode
        secondaryOptionCode = savedSecondaryOptionCode
        returnCode = savedReturnCode
        extraOptionCode = savedExtraOptionCode
        flightInformations = savedFlightInformations
        searchId = savedSearchId
        lastBookingRequest = null
    }

    fun getDayCount(): Int {
        if (canUseQuotation() && quotationResult != null) {
            return quotationResult!!.pricePerKm
        }
        if (isModificationContext() && findSelectedResult() != null) {
            return findSelectedResult()!!.pricePerKm
        }
        return 0
    }

    /**
     * Initiates the update flow.
     */
    suspend fun retrieveDataForUpdateFlow(booking: Booking) = withContext(Dispatchers.Main) {
        reset()

        preference.preferences
            .edit {
                remove("pref_searchId")
            }
        val headers = hashMapOf(
            "header_no_cache" to "true"
        )
        val queries = restServiceProvider
            .getService(BookingService::class.java)
            .getAvailableModifications(headers, booking.bookingId)

        setAvailableModifications(queries.result)
        // Must be set before getBookingQuotation, which throws on a null booking; reset() above
        // cleared it.
        this@UpdateBookingManager.booking = booking
        searchId = queries.result.searchResults?.searchSnapshotId

        // Fetch a quotation when it can be used.
        if (queries.result.context?.isQuotation == true) {
            getBookingQuotation()
        }
    }

    /**
     * Initiates the legacy update flow.
     */
    suspend fun retrieveDataForLegacyUpdateFlow(booking: Booking) = withContext(Dispatchers.Main) {
        reset()
        val location: Agglomeration?
        val builder = BookingRequest.Builder(true)
        if (booking.isDelivery) { // Delivery
            builder.setDelivery(booking.deliveryZoneId, booking.deliveryAddress)
            location = locations.findAgglomerationByDeliveryZone(booking.deliveryZoneId)
        } else { // Pick-up
            val parkingId = booking.parkingId
            builder.setLocationId(parkingId)
            location = locations.findAgglomerationByParkingId(parkingId)

            // Add flight informations if relevant
            if (isAirportStation(parkingId) && booking.flightInformations != null) {
                builder.setFlightInformations(booking.flightInformations!!)
            }
        }

        // A booking without mileage is searched with 0.
        val mileage = booking.package_distance ?: 0
        builder.setBooking(booking, location)
        builder.setMobileSearchId(SearchUtil.generateSearchId(preference))
        builder.setBookingId(booking.bookingId)
        builder.setCompanyId(booking.companyId)
        builder.setDistance(mileage)

        val request = builder.build() ?: run {
            CrashlyticsUtil.logException(Exception("Booking request is null"))
            throw Exception("Booking request is null")
        }
        val searchResult =
            if (!booking.isDelivery) {
                restServiceProvider
                    .getService(SearchService::class.java)
                    .search(
                        request.toFormMap(),
                        hashMapOf("header_cache_quick" to "true")
                    )
            } else {
                restServiceProvider
                    .getService(SearchService::class.java)
                    .searchDnC(
                        request.toFormMap(),
                        hashMapOf("header_cache_quick" to "true")
                    )
            }
        // The simulated rules allow dates up to the current time and take the mileage cap from the
        // first result, or 0 without results.
        val rules = ModificationRules(
            end_date = EndDate(DateTime()),
            mileage_package = MileagePackage(
                max = searchResult?.results?.firstOrNull()?.maxDistance ?: 0
            )
        )

        // Simulate the available modifications from the search result
        setAvailableModifications(
            AvailableModifications(
                raw_available_modifications_type = emptyList(),
                raw_context = AvailableModifications.ModificationContext.MODIFICATION.rawValue,
                modificationRules = rules,
                search_results = searchResult
            )
        )

        // Finally set the proper search snapshot identifier (simulating the proper structure)
        this@UpdateBookingManager.searchId = searchResult?.searchSnapshotId
        this@UpdateBookingManager.booking = booking
    }

    /**
     * Creates a new BookingRequest instance holding the required parameters to modify a specific
     * booking.
     */
    fun buildBookingRequest(booking: Booking, includeMileage: Boolean): BookingRequest? {
        // Outside a modification context no result is used, so no options are set and the package
        // mileage falls back to minMileage (quotation) or defaultMileage.
        val selectedResult: SearchResult.Result? =
            if (isModificationContext()) findSelectedResult() else null

        // Create new requests
        val builder = BookingRequest.Builder(includeMileage)
        builder.setMobileSearchId(SearchUtil.getSearchId(preference))
        builder.setBookingId(booking.bookingId)
        builder.setCompanyId(booking.companyId)

        // Include the snapshot ID when one is known
        if (!searchId.isNullOrBlank()) {
            builder.setSearchSnapshotId(searchId!!)
        }

        if (!pendingReference.isNullOrBlank()) {
            builder.setExpiredSnapshotId(pendingReference!!)
        }

        // Set the location
        val location: Agglomeration?
        if (booking.isDelivery) { // Delivery
            builder.setDelivery(booking.deliveryZoneId, booking.deliveryAddress)
            location = locations.findAgglomerationByDeliveryZone(booking.deliveryZoneId)
            // Delivery requests still carry the booked parking as location id.
            builder.setLocationId(booking.parkingId)
        } else { // Pick-up
            // Only null falls through here; unlike getEffectiveLocationCode, a blank override or
            // pickup code is used as it is.
            val locationCode: String = overrideLocationCode ?: pickupLocationCode ?: booking.parkingId
            builder.setLocationId(locationCode)
            location = locations.findAgglomerationByParkingId(locationCode)

            // Add flight informations if relevant
            if (isAirportStation(locationCode)) {
                if (flightInformations != null && hasFlightInformation(flightInformations!!)) {
                    var flightNum =
                        flightInformations!!.flightNumber
                    // An empty flight number is replaced by the terminal of the pickup station,
                    // but only when that station has exactly one terminal.
                    if (flightNum.isNullOrEmpty() &&
                        pickupLocationCode != null
                    ) {
                        val parking = locations.findParkingById(pickupLocationCode!!)
                        val terminals = parking?.airport?.terminals.orEmpty()
                        if (terminals.isNotEmpty() && terminals.size == 1) {
                            flightNum = terminals[0]
                        }
                    }

                    builder.setFlightInformations(flightInformations!!.let { Booking.FlightInformations(it.flight_terminal, flightNum, it.flight_origin, it.flight_company, it.flight_train) })
                } else {
                    // In case no information is available, use the current one (if one)
                    if (booking.flightInformations != null) {
                        builder.setFlightInformations(booking.flightInformations!!)
                    }
                }
            }
        }

        // Set start/end dates: the booking ones when one of them isn't set, otherwise the modified ones
        val dateStart =
            if (startDate == null || endDate == null) {
                // The modified dates are used only as a pair. If either is missing, both fall back
                // to the booked dates converted to the agglomeration's time.
                DateUtil.toAgglomerationTime(booking.startDate, location)
            } else {
                startDate
            }
        val dateEnd =
            if (startDate == null || endDate == null) {
                DateUtil.toAgglomerationTime(booking.endDate, location)
            } else {
                endDate
            }
        builder.setDateRange(dateStart!!, dateEnd!!, location)

        // Apply the options to be booked
        if (selectedResult != null) {
            // Add the options that were explicitly selected (it means some could be removed or replaced)
            val selected = ArrayList<String>()
            val selectedCodes: List<String>? = selectedOptionCodes
            val apiOptions = booking.options.orEmpty()
            if (selectedCodes != null) {
                // A selected code is kept only if the selected result offers it; repeated codes
                // stay repeated.
                selected.addAll(
                    selectedCodes.mapNotNull { selectedCode ->
                        selectedResult.options.firstOrNull { it.optionId == selectedCode }
                    }.map { it.optionId }
                )
            } else {
                // Without an explicit selection, booked non-insurance options are carried over by
                // optionId when the result still offers them.
                selected.addAll(
                    apiOptions.mapNotNull { referenceOption ->
                        selectedResult.options
                            .filter { !it.isInsurance && !it.isTiresInsurance }
                            .find { modifiedOption ->
                                modifiedOption.optionId == referenceOption.optionId
                            }
                    }.map { it.optionId }
                )
            }

            // Add the primary and secondary options when set, otherwise the matching insurance options
            val primaryOptions = getPrimaryAndSecondaryCodes()
            // Primary and secondary codes replace the booked insurances. Otherwise insurances are
            // matched by code and insuranceType rather than optionId.
            if (primaryOptions != null) {
                selected.addAll(primaryOptions)
            } else {
                selected.addAll(
                    apiOptions.mapNotNull { referenceOption ->
                        selectedResult.options
                            .filter { it.isInsurance || it.isTiresInsurance }
                            .find { modifiedOption ->
                                modifiedOption.code == referenceOption.code &&
                                    modifiedOption.insuranceType == referenceOption.insuranceType
                            }
                    }.map { it.optionId }
                )
            }

            builder.setOptions(selected)
        }

        // Apply the vehicle to be booked
        val modifiedVehicle: String? = selectedResult?.vehicleCode
        // A chosen vehicle is kept only if the selected result offers it; otherwise the result's
        // vehicle or the booked one is used. With no vehicle chosen, the result's vehicle is sent
        // whenever it differs from the booked one.
        val vehicle: String? = vehicleCode?.let {
            // Provide the new vehicle if available for our booking, otherwise, return extra available vehicle or the previous one
            if (modifiedVehicle == it) {
                it
            } else {
                modifiedVehicle ?: booking.vehicleCode
            } ?: booking.vehicleCode
        } ?: if (modifiedVehicle != booking.vehicleCode) {
            modifiedVehicle
        } else {
            booking.vehicleCode
        }
        builder.setVehicleCode(vehicle)

        // Mileage of the selected result, otherwise the minimum (quotation) or default one
        var selectedMileage =
            selectedResult?.packageDistance ?: if (canUseQuotation()) {
                minMileage
            } else {
                defaultMileage
            }

        // Align a manually set mileage with the quotation limits
        if (quotationResult != null) {
            // computeMileageLimit returns null when the quotation can't be used, so in that case a
            // set mileage is cleared here. Otherwise the mileage is replaced by the limit for the
            // request dates.
            val computed = computeMileageLimit(
                quotationResult,
                dateStart,
                dateEnd
            )
            if (mileage != null && mileage != computed) {
                mileage = computed
            }
        }

        // Read only for its getter, which clamps a set mileage into the min/max range and writes
        // the clamped value back to mileage before the distance is sent.
        extraMileage

        // Prevent the value to be under the selected package
        val value =
        if (mileage != null && mileage!! >= selectedMileage) {
            mileage
        } else {
            // Below the selected package, a modification context sends a set mileage relative to
            // max(defaultMileage, minMileage): 300 with a floor of 200 sends 100. Without a set
            // mileage it sends effectiveMileage, or else bookingMileage. Outside that context no
            // distance is sent.
            if (isModificationContext()) {
                mileage?.let {
                    it - max(defaultMileage, minMileage)
                } ?: effectiveMileage ?: bookingMileage
            } else {
                null
            }
        }

        // Only include the mileage when one was computed
        VLog.logClassName
        if (value != null) {
            builder.setDistance(value)
        }

        // Build and return the booking request
        val build = builder.build()
        java.util.Objects.toString(build)
        return build
    }

    /**
     * Creates and send a new modification request.
     */
    suspend fun createModificationRequest(): BookingModificationResult =
        withContext(Dispatchers.Main) {
            val currentBooking = booking
            if (currentBooking == null) {
                val exception = Exception("Booking to modify is null")
                CrashlyticsUtil.logException(exception)
                throw exception
            }

            // Create request
            val request: BookingRequest? = buildBookingRequest(currentBooking, false)
            if (request == null) {
                val exception = Exception("Booking request is null")
                CrashlyticsUtil.logException(exception)
                throw exception
            }

            // Execute request
            restServiceProvider
                .getService(BookingService::class.java)
                .createModification(request)
        }

    suspend fun getBookingQuotation(): BookingQuotationResult =
        withContext(Dispatchers.Main) {
            val currentBooking = booking
            if (currentBooking == null) {
                val exception = Exception("Booking to modify is null")
                CrashlyticsUtil.logException(exception)
                throw exception
            }

            // Create basic request for quotation
            val request = buildBookingRequest(currentBooking, true)
            if (request == null) {
                val exception = Exception("Booking request is null")
                CrashlyticsUtil.logException(exception)
                throw exception
            }

            try {
                // Execute request and store the quotation
                val endpoint = restServiceProvider.getService(BookingService::class.java)
                val result = endpoint.getQuotation(request.toFormMap())
                // The backup runs only once the quotation call has returned, so a failure in the
                // call restores the values saved by the previous successful step.
                backupState()
                quotationResult = result

                val limit = computeMileageLimit(result, result.from, result.to)
                // In case a mileage was set and the limit changed, override it manually and refresh
                // the booking request.
                if (mileage != null && limit != null && mileage != limit) {
                    VLog.logClassName
                    // The mileage adopts the quoted limit and any pending value is dropped before
                    // the request is rebuilt.
                    mileage = limit
                    pendingMileage = null

                    minMileage
                    // Evaluated for the extraMileage getter's clamping, so the request rebuilt by
                    // refreshRequest carries a mileage within range; the minMileage read above has
                    // no effect of its own.
                    extraMileage
                    refreshRequest()
                }
                result
            } catch (throwable: Throwable) {
                val e = findApiException(throwable)
                if (e != null) {
                    // Only API errors flagged isResetRequired roll back the values; every error is
                    // rethrown.
                    if (e.isResetRequired) {
                        restoreState()
                    }
                }
                throw throwable
            }
        }

    /**
     * Returns the search result matching the selected vehicle (or the booked one when no vehicle was
     * selected), or the first result when no vehicle was selected.
     */
    fun findSelectedResult(): SearchResult.Result? {
        // First try to match the selected vehicle
        val results = (searchState as? ModifySearchState.Result)?.searchResult?.results
        // With a vehicle chosen only that vehicle matches, and null is returned when it is absent.
        // With none chosen the booked vehicle is preferred, then the first result.
        val result =
            results?.firstOrNull { item ->
                ((!vehicleCode.isNullOrBlank()) && item.vehicleCode == vehicleCode) ||
                    ((vehicleCode.isNullOrBlank()) && item.vehicleCode == booking?.vehicleCode)
            }

        if (result != null) {
            return result
        }

        // Then try to grab the first one
        return if (vehicleCode.isNullOrBlank()) results?.firstOrNull() else null
    }

    fun setAvailableModifications(value: AvailableModifications?) {
        this.availableModifications = value

        // Null search results leave searchState unchanged, which is why reset() clears it
        // separately.
        if (value?.searchResults != null) {
            searchState = ModifySearchState.Result(value.searchResults!!)
        }
    }

    // Search with the current modifications and check the returned results
    suspend fun searchWithModifications(allowRecovery: Boolean): SearchResult {
        return withContext(Dispatchers.Main) {
            val currentBooking = booking
            if (currentBooking == null) {
                val exception = Exception("Booking to modify is null")
                CrashlyticsUtil.logException(exception)
                searchState = ModifySearchState.Error(null)
                throw exception
            }

            val request = buildBookingRequest(currentBooking, true)
            if (request == null) {
                val exception = Exception("Booking request is null")
                CrashlyticsUtil.logException(exception)
                searchState = ModifySearchState.Error(null)
                throw exception
            }

            val searchHeaders = hashMapOf("header_cache_quick" to "true")
            val searchForm = request.toFormMap()

            // Execute request and notify
            try {
                val searchDeliveries = currentBooking.isDelivery

                val searchService = restServiceProvider.getService(SearchService::class.java)

                val result =
                    if (searchDeliveries) {
                        searchService.searchDnC(searchForm, searchHeaders)
                    } else {
                        searchService.search(searchForm, searchHeaders)
                    } ?: throw IllegalStateException("Empty search response")

                // Store the search state and its snapshot
                searchState = ModifySearchState.Result(result)
                searchId = result.searchSnapshotId

                // In case of early return, do nothing
                if (!allowRecovery) {
                    return@withContext result
                }

                // Handle state validation
                // 1. If none is available (allow recovery), drop values and retry those requests.
                val selected = findSelectedResult()
                // With changes that leave no matching result, NoResultError is raised, the last
                // saved values come back and the search is run again without recovery.
                if (selected == null && hasChanges()) {
                    modificationState.value = BookingModificationState.ErrorState.NoResultError
                    restoreState()

                    return@withContext searchWithModifications(false)
                }

                // OK, then back-up values and move to specific checks
                backupState()

                // 2. When neither the location nor the vehicle was chosen and the result offers another
                // vehicle than the booked one, notify the change and select that vehicle.
                val newResult = findSelectedResult()
                // The overrideLocationCode and vehicleCode checks keep this from overriding a user
                // choice.
                if (overrideLocationCode.isNullOrBlank() &&
                    newResult != null &&
                    newResult.vehicleCode != currentBooking.vehicleCode &&
                    vehicleCode.isNullOrBlank()
                ) {
                    val newVehicleLabel = newResult.vehicleCode
                    val oldVehicleLabel = currentBooking.vehicleCode
                    val locationCode = overrideLocationCode ?: pickupLocationCode ?: currentBooking.parkingId
                    val parking = locations.findParkingById(locationCode)?.name.orEmpty()

                    modificationState.value =
                        BookingModificationState.ErrorState.CarChangedError(
                            describeVehicle(configurationLoader, oldVehicleLabel),
                            describeVehicle(configurationLoader, newVehicleLabel),
                            parking
                        )
                    // Setting vehicleCode makes later findSelectedResult calls match this vehicle
                    // and stops this branch from running again.
                    vehicleCode = newVehicleLabel
                }

                return@withContext result
            } catch (e: Throwable) {
                searchState = ModifySearchState.Error(e)
                throw e
            }
        }
    }

    fun refreshRequest() {
        // Runs only with a booking and when a request was built before or something changed.
        if (booking != null && (lastBookingRequest != null || hasChanges())) {
            // Snapshot ids are stripped before the equals comparison, so a request differing only
            // in snapshots does not raise RefreshNeeded.
            val request = buildBookingRequest(booking!!, true)?.let { BookingRequest.copyWithoutSnapshots(it) }
            if (request != lastBookingRequest) {
                modificationState.value = BookingModificationState.RefreshNeeded
                lastBookingRequest = request
            }
        }
    }

    private fun getPrimaryAndSecondaryCodes(): ArrayList<String>? {
        // A secondary code without a primary one is ignored.
        val primary = primaryOptionCode ?: return null
        return ArrayList(listOfNotNull(primary, secondaryOptionCode))
    }

    /**
     * Snapshot that restoreState brings back, taken after a successful quotation or search.
     */
    private fun backupState() {
        savedStartDate = startDate
        savedEndDate = endDate
        savedPickupLocationCode = pickupLocationCode
        savedVehicleCode = vehicleCode
        savedMileage = mileage
        savedPendingMileage = pendingMileage
        savedOptionCodes = selectedOptionCodes
        savedPrimaryOptionCode = primaryOptionCode
        savedSecondaryOptionCode = secondaryOptionCode
        savedReturnCode = returnCode
        savedExtraOptionCode = extraOptionCode
        savedFlightInformations = flightInformations
        savedSearchId = searchId
    }

    /**
     * Clears both the live and the saved values, so a later restoreState can't bring back a
     * previous booking's state.
     */
    fun reset() {
        VLog.logClassName

        this.startDate = null
        this.endDate = null
        this.pickupLocationCode = null
        this.overrideLocationCode = null
        this.vehicleCode = null
        this.mileage = null
        this.pendingMileage = null
        this.selectedOptionCodes = null
        this.primaryOptionCode = null
        this.secondaryOptionCode = null
        this.returnCode = null
        this.extraOptionCode = null
        this.flightInformations = null
        this.searchId = null
        this.pendingReference = null
        this.booking = null
        setAvailableModifications(null)
        // setAvailableModifications(null) above leaves searchState as it is, so it is cleared
        // here.
        this.searchState = null
        this.quotationResult = null
        this.lastBookingRequest = null

        this.savedStartDate = null
        this.savedEndDate = null
        this.savedPickupLocationCode = null
        this.savedVehicleCode = null
        this.savedMileage = null
        this.savedPendingMileage = null
        this.savedOptionCodes = null
        this.savedPrimaryOptionCode = null
        this.savedSecondaryOptionCode = null
        this.savedReturnCode = null
        this.savedExtraOptionCode = null
        this.savedFlightInformations = null
        this.savedSearchId = null
    }

    companion object {
        private fun describeVehicle(
            configurationLoader: ConfigurationLoader,
            vehicleCode: String?
        ): String {
            // An unknown vehicle is described as an empty string.
            val vehicle = configurationLoader.findVehicle(vehicleCode)
            if (vehicle != null) {
                return vehicle.brand + " " + vehicle.model
            }
            return ""
        }
    }
}
