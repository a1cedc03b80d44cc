package com.briraren.app.core.manager

import com.google.android.gms.maps.model.LatLng
import com.briraren.app.core.model.SearchProfileType
import com.briraren.app.core.model.VehicleResult
import com.briraren.app.core.model.server.DeliveryAddress
import com.briraren.app.core.model.server.Parking
import com.briraren.app.core.model.server.Booking
import com.briraren.app.core.util.CrashlyticsUtil
import org.joda.time.DateTime
import com.briraren.app.core.model.BookingLocation
import com.briraren.app.core.model.BookingRequest
import com.briraren.app.core.net.RestServiceProvider
import com.briraren.app.core.net.request.SearchService
import com.briraren.app.core.net.request.BookingService
import com.briraren.app.core.model.server.Option
import com.briraren.app.core.model.server.SearchResult
import com.briraren.app.core.util.DateUtil
import com.briraren.app.core.bus.event.ProtectionSelectionEvent
import android.content.Context
import com.briraren.app.core.net.toAPIException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.koin.core.context.GlobalContext
import org.koin.core.qualifier.named

/**
 * entity for holding search data
 */
class SearchManager {
    /**
     * holds last delivery address used if isDelivery is set to true
     */
    var deliveryAddress: DeliveryAddress? = null

    /**
     * optional, used as additional info when isDelivery is set at true
     */
    var deliveryAddressNote: String? = null

    /**
     * if true, user wants a delivery
     */
    var isDelivery = false

    /**
     * holds last delivery (comment) used if isDelivery is set to true
     */
    var deliveryComment: String? = null

    /**
     * if true, searches use the pro profile
     */
    var isPro = false

    /**
     * if true, searches use the V4B profile
     */
    var isV4B = false

    /** The company that books when [isV4B]. */
    var companyId: String? = null

    /** The business card that pays when [isPro]. */
    var businessCreditCard: com.briraren.app.core.model.server.CreditCard? = null

    /**
     * holds last used parking
     */
    var parking: Parking? = null

    /**
     * holds the possibly second selected parking
     */
    var secondParking: Parking? = null

    /**
     * holds the possibly third selected parking
     */
    var thirdParking: Parking? = null

    /**
     * holds last used start date
     */
    var startDate: DateTime? = null
    /**
     * holds last used end date
     */
    var endDate: DateTime? = null
    /**
     * holds last used return date
     */
    var returnDate: DateTime? = null

    /**
     * holds last used results
     */
    var selectedVehicleIds: ArrayList<String> = arrayListOf()

    /**
     * holds an airport specific new travel info
     */
    var airportAccessType: AirportAccessType? = null

    /** Flight details entered before the booking exists. */
    var flightInformations: Booking.FlightInformations? = null

    /**
     * holds last used query
     */
    var query: String? = null

    /**
     * holds last used index
     */
    var selectedIndex = -1

    /**
     * holds raw addresses
     */
    var address: String? = null

    /**
     * holds last used postal code
     */
    var postalCode: String? = null

    /**
     * holds last used country
     */
    var country: String? = null

    /**
     * holds the current region
     */
    var region: String? = null

    /**
     * holds last used place name
     */
    var placeName: String? = null

    /**
     * holds help mileage search results
     */
    var bralaLinResults: MutableList<BralaLinSearchResult?> = mutableListOf()

    var sortOrder: String? = null

    /**
     * number of results
     */
    var resultCount = 0

    /**
     * Holds the most recent searches
     */
    var recentSearches: ArrayList<String?> = arrayListOf()

    var flexible: Boolean? = null

    var timeSlotStart: String? = null

    var timeSlotEnd: String? = null

    /**
     * holds the selected vehicle
     */
    var selectedVehicle: VehicleResult? = null

    /** Whether Google Pay was chosen to pay the booking being made. */
    var googlePayEnabled = false
    var isGooglePaySelected by ::googlePayEnabled

    /**
     * V4B wins when both flags are set. PERSO applies only when neither isV4B nor isPro is true.
     */
    fun getSearchProfileType(): SearchProfileType {
        return when {
            this.isV4B -> SearchProfileType.V4B(companyId.orEmpty())
            this.isPro -> SearchProfileType.PRO(businessCreditCard)
            else -> SearchProfileType.PERSO
        }
    }

    enum class AirportAccessType {
        PLANE, TRAIN, OTHER
    }

    /** The steps of the booking flow, in their order. */
    enum class Step { LOCATION_SELECTION, AIRPORT, CAR_RESULTS, PROTECTIONS, INSURANCES, OPTIONS, CONFIRM_BOOKING }

    /** The rental period that the search is made for. */
    data class SearchDates(val startDate: DateTime, val endDate: DateTime) : java.io.Serializable

    /** Whether the price shown still matches the search, or needs a new quotation. */
    sealed class PriceState {
        data object UpToDate : PriceState()
        data object RefreshNeeded : PriceState()
    }

    /** Where the car is picked up: a station, or an address where it is delivered. */
    sealed class SearchLocation : java.io.Serializable {
        data class SelectedStation(
            val parking: Parking,
            val fromManageBooking: Boolean = false,
            val zoneName: String? = null,
            val fromLatestBookingLocation: Boolean = false,
            val shouldSelectMarker: Boolean = false,
        ) : SearchLocation()

        data class SelectedAddress(
            val address: DeliveryAddress,
            val searchAddressType: SearchAddressType,
            val deliveryId: String? = null,
        ) : SearchLocation()

        /** The place can be searched: a station still shown, or an address with its position. */
        fun isValid(): Boolean = when (this) {
            is SelectedStation -> !parking.isHidden
            is SelectedAddress -> address.hasLocation
        }

        /** How the delivery address was found. */
        enum class SearchAddressType { SearchResult, PreviousBooking, DeliveredSuggestion, UserHomeAddress, MyPosition, Other }
    }

    /** The stops of the mileage helper, kept for the search. */
    val bralaLinStops: ArrayList<BralaLinStop> = arrayListOf()

    /** A stop of a trip planned around the rental. */
    data class BralaLinStop(val placeId: String, val latLng: LatLng, val name: CharSequence)

    /** The chosen car of the booking being made; null until one is picked. */
    var vehicleResult: VehicleResult?
        get() = selectedVehicle
        set(value) {
            selectedVehicle = value
            totalPriceData.value = value?.result?.price?.total
        }

    /** The step of the booking flow the user is at. */
    var currentStep: Step? = null

    var searchDates: SearchDates? = null
        // The start and end fields that other screens read follow the searched dates.
        set(value) { field = value; startDate = value?.startDate; endDate = value?.endDate }

    val priceState = kotlinx.coroutines.flow.MutableStateFlow<PriceState>(PriceState.UpToDate)

    /** The quoted total (in cents) of the booking being made; null until a price is known. */
    val totalPriceData = kotlinx.coroutines.flow.MutableStateFlow<Int?>(null)

    var searchLocation: SearchLocation? = null

    /** The searched place as a booking location. */
    val bookingLocation: BookingLocation
        get() = when (val location = searchLocation) {
            is SearchLocation.SelectedStation -> BookingLocation.Station(location.parking)
            is SearchLocation.SelectedAddress -> BookingLocation.Delivery(location.deliveryId.orEmpty(), location.address)
            null -> BookingLocation.Unknown
        }

    /** The place the booking flow was opened with; null when none was preselected. */
    var initialLocation: SearchLocation? = null

    /** The last search's answer; null until a search ran. */
    val searchResults = kotlinx.coroutines.flow.MutableStateFlow<SearchResult?>(null)

    /** The name of the searched place, renewed at each new location. */
    val locationNameFlow = kotlinx.coroutines.flow.MutableStateFlow<String?>(null)

    /** optionId of the chosen protection, and of the tyre add-on chosen with it. */
    var insuranceCode: String? = null
    var secondInsuranceCode: String? = null

    /** The chosen extras, one entry per unit. */
    val selectedOptions: MutableList<Option> = mutableListOf()

    /** The chosen km package; null means the result's package distance. */
    var totalMileage: Int? = null

    /** search_snapshot_id of the last search, and of the one the server called expired. */
    var snapshotId: String? = null
    var previousSnapshotId: String? = null

    /** A protection picked outside the protection step, applied by it. */
    val protectionSelectionEvent = kotlinx.coroutines.flow.MutableStateFlow<ProtectionSelectionEvent>(ProtectionSelectionEvent.UpToDate)
    val protectionChangeEvent = kotlinx.coroutines.flow.MutableStateFlow<ProtectionSelectionEvent>(ProtectionSelectionEvent.UpToDate)

    /** The chosen car, and the one set aside after the server said it was taken. */
    var currentSelection: VehicleResult?
        get() = vehicleResult
        set(value) { vehicleResult = value }
    var previousSelection: VehicleResult? = null

    /** The pending booking being confirmed, and what the confirmation screen still has to do with it. */
    var pendingBooking: Booking? = null
    var pendingCardId: String? = null
    var toSubmitPayment: Boolean? = null
    var flagRefresh: Boolean = false
    var isRefreshPending: Boolean = false
    /** A pro booking is waiting for its business card. */
    var pendingProBooking: Boolean = false

    fun selectSearchLocation(location: SearchLocation) {
        searchLocation = location
        locationNameFlow.value = when (location) {
            is SearchLocation.SelectedStation -> location.parking.name
            is SearchLocation.SelectedAddress -> location.address.label
        }
        if (location is SearchLocation.SelectedAddress) deliveryAddress = location.address
        priceState.value = PriceState.RefreshNeeded
    }

    fun selectStation(location: SearchLocation) = selectSearchLocation(location)

    /**
     * Searches the cars free at the selected station for the selected dates (tomorrow for one day
     * when none were chosen) and hands the result, or the server's error, to [listener].
     */
    suspend fun runSearch(listener: SearchResultInterface) {
        val location = searchLocation
        if (location == null) {
            listener.showMessage("", true, false)
            return
        }
        val environment = GlobalContext.get().getOrCreateScope("environmentScope", named("Environment"))
        val locations = environment.get<Locations>()
        val dates = searchDates ?: DateTime().plusDays(1).withTime(10, 0, 0, 0).let { SearchDates(it, it.plusDays(1)) }
        val bookingLocation = this.bookingLocation
        val request = BookingRequest.Builder(true).apply {
            when (location) {
                is SearchLocation.SelectedStation -> {
                    setParking(location.parking)
                    setDateRange(dates.startDate, dates.endDate, locations.findAgglomerationByParkingId(location.parking.id))
                }
                is SearchLocation.SelectedAddress -> {
                    setDelivery(location.deliveryId, location.address)
                    setDateRange(dates.startDate, dates.endDate, locations.findAgglomerationByDeliveryZone(location.deliveryId))
                }
            }
            setSearchProfile(getSearchProfileType())
        }.build()
        if (request == null) {
            listener.showMessage("", true, false)
            return
        }
        try {
            val result = withContext(Dispatchers.IO) {
                val service = environment.get<RestServiceProvider>().getService(SearchService::class.java)
                if (location is SearchLocation.SelectedAddress) service.searchDnC(request.toFormMap(), hashMapOf("header_cache_quick" to "true"))
                else service.search(request.toFormMap(), hashMapOf("header_cache_quick" to "true"))
            }
            searchResults.value = result
            result?.searchSnapshotId?.let { snapshotId = it }
            withContext(Dispatchers.Main) {
                if (result != null) listener.showSearchResult(result, dates.startDate, dates.endDate, bookingLocation)
                else listener.refreshSearch()
            }
        } catch (e: Exception) {
            withContext(Dispatchers.Main) {
                listener.showMessage(e.toAPIException()?.errorMessage ?: e.message.orEmpty(), true, false)
            }
        }
    }

    fun updateSearchLocation(location: SearchLocation) = selectSearchLocation(location)

    fun getLocationName(context: Context, location: SearchLocation?): String = when (location) {
        is SearchLocation.SelectedStation -> location.parking.name
        is SearchLocation.SelectedAddress -> location.address.label
        null -> ""
    }

    fun getDatesSubtitle(context: Context): String = searchDates?.let {
        "${DateUtil.formatDayMonthTime(it.startDate, context)} – ${DateUtil.formatDayMonthTime(it.endDate, context)}"
    } ?: ""

    /** The booking request of the car, dates, place and choices made so far; null when one is missing. */
    fun buildBookingRequest(): BookingRequest? {
        val location = searchLocation ?: return null
        val dates = searchDates ?: return null
        val result = currentSelection?.result ?: return null
        val locations = GlobalContext.get().getOrCreateScope("environmentScope", named("Environment")).get<Locations>()
        return BookingRequest.Builder(true).apply {
            when (location) {
                is SearchLocation.SelectedStation -> {
                    setParking(location.parking)
                    setDateRange(dates.startDate, dates.endDate, locations.findAgglomerationByParkingId(location.parking.id))
                    if (location.parking.isAirport) flightInformations?.let { setFlightInformations(it) }
                }
                is SearchLocation.SelectedAddress -> {
                    setDelivery(location.deliveryId, location.address)
                    setDateRange(dates.startDate, dates.endDate, locations.findAgglomerationByDeliveryZone(location.deliveryId))
                }
            }
            setVehicleCode(result.vehicleCode)
            setSearchProfile(getSearchProfileType())
            setOptions(ArrayList(listOfNotNull(insuranceCode, secondInsuranceCode) + selectedOptions.map { it.optionId }))
            setDistance(totalMileage ?: result.packageDistance)
            setSearchSnapshotId(snapshotId)
            setExpiredSnapshotId(previousSnapshotId)
        }.build()
    }

    /** Creates the pending booking of [request], which the confirmation step then confirms. */
    suspend fun createBooking(bookings: Bookings, request: BookingRequest): Booking = withContext(Dispatchers.IO) {
        GlobalContext.get().getOrCreateScope("environmentScope", named("Environment")).get<RestServiceProvider>()
            .getService(BookingService::class.java).createModification(request).bookingmodification
            .also { bookings.updatePending(it) }
    }

    /* *
     * clear all held data
     * - parking
     * - dates
     * - query
     * - results
     *
     * but not pro flag
     */
    fun clearResult() {
        // Leaves startDate, airportAccessType, isPro and isV4B untouched. Every other field goes
        // back to a default.
        CrashlyticsUtil.log("[Search] Cleaning result")
        this.parking = null
        this.endDate = null
        this.returnDate = null
        // Lists are replaced rather than cleared, so any reference taken earlier still sees the
        // old entries.
        this.selectedVehicleIds = arrayListOf()
        this.query = null
        this.selectedIndex = -1
        this.address = null
        this.postalCode = null
        this.country = null
        this.region = null
        this.placeName = null
        this.bralaLinResults = arrayListOf()
        this.sortOrder = null
        // Reset to -1, whereas a new instance starts at 0.
        this.resultCount = -1
        this.recentSearches = arrayListOf()
        this.flexible = null
        this.timeSlotStart = null
        this.timeSlotEnd = null
        this.selectedVehicle = null
        this.secondParking = null
        this.thirdParking = null
        this.deliveryAddressNote = null
        this.isDelivery = false
        this.deliveryAddress = null
        this.deliveryComment = null
        this.searchResults.value = null
        this.insuranceCode = null
        this.secondInsuranceCode = null
        this.selectedOptions.clear()
        this.totalMileage = null
        this.snapshotId = null
        this.previousSnapshotId = null
        this.protectionSelectionEvent.value = ProtectionSelectionEvent.UpToDate
        this.protectionChangeEvent.value = ProtectionSelectionEvent.UpToDate
        this.previousSelection = null
        this.initialLocation = null
        this.pendingBooking = null
        this.pendingCardId = null
        this.toSubmitPayment = null
        this.flagRefresh = false
        this.isRefreshPending = false
        this.pendingProBooking = false
        this.bralaLinStops.clear()
    }

    /**
     * Equality and hashing use placeId only, so results with the same placeId but a different
     * latLng or addressLine count as equal and collapse in sets.
     */
    class BralaLinSearchResult constructor(
        val placeId: String,
        val latLng: LatLng?,
        val addressLine: CharSequence
    ) {
        override fun hashCode(): Int {
            return placeId.hashCode()
        }

        override fun equals(other: Any?): Boolean {
            return if (other is BralaLinSearchResult) other.placeId == placeId else false
        }
    }

}
