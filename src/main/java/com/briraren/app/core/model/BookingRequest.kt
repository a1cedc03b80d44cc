/*
 * Holds the data for a booking or search request and turns it into either JSON or a flat form map
 * for the server. The Builder collects values through its setters, and build() checks them and
 * produces the immutable request. build() returns null unless setBooking or setDateRange has set
 * an agglomeration first. build() also checks that a location is present and, unless the builder
 * is search-only, that the booking details are present. copyWithoutSnapshots produces the same
 * request with the three search-tracking ids cleared. toFormMap flattens a request into form keys
 * that match the JSON names.
 */
package com.briraren.app.core.model

import com.google.gson.annotations.SerializedName
import com.briraren.app.core.model.server.Agglomeration
import com.briraren.app.core.model.server.Booking
import com.briraren.app.core.model.server.DeliveryAddress
import com.briraren.app.core.model.server.Parking
import com.briraren.app.core.util.DateUtil
import org.joda.time.DateTime

data class BookingRequest(
    private val location_id: String?,
    @SerializedName("deliveryzone_id")
    val deliveryZoneId: String?,
    @SerializedName("delivery_address")
    val deliveryAddress: DeliveryAddress?,
    @SerializedName("agglomeration_id")
    val agglomerationId: String?,
    @SerializedName("booking_id")
    private val bookingId: String?,
    private val from: String,
    private val to: String,
    val options: List<String>?,
    private val vehicle_code: String?,
    private val package_distance: Int?,
    private val flight_number: String?,
    private val flight_origin: String?,
    private val flight_company: String?,
    private val flight_terminal: String?,
    private val comes_by_train: Boolean?,
    private val company_id: String?,
    private val hotel_code: String?,
    private val additionalDrivers: List<String>?,
    private val search_snapshot_id: String?,
    private val expired_search_snapshot_id: String?,
    private val mobile_search_id: String?,
    @SerializedName("discountcampaign_id")
    private val discountCampaignId: String?,
    private val mode: String
) {
    fun getPackageDistance(): Int? = package_distance
    fun getVehicleCode(): String? = vehicle_code
    fun getLocationId(): String? = location_id
    /**
     * The string is parsed again on every call. Joda throws IllegalArgumentException if it is not
     * ISO-8601, which the pattern used in build() satisfies.
     */
    fun getFromDate(): DateTime = DateTime(from)
    fun getToDate(): DateTime = DateTime(to)

    /**
     * Only non-null values become entries, except from and to, which are always present. The
     * options and mode fields are never written to this map. The map is a LinkedHashMap, so
     * entries keep the order in which they are put.
     */
    fun toFormMap() = mutableMapOf<String, String>().apply {
        location_id?.let { put("location_id", it) }
        deliveryZoneId?.let { put("deliveryzone_id", it) }
        deliveryAddress?.let {
            it.streetNumber?.let { streetNumber ->
                put("delivery_address[street_number]", streetNumber)
            }
            it.street?.let { street ->
                put("delivery_address[street]", street)
            }
            it.postalCode?.let { postal_code ->
                put("delivery_address[zip_code]", postal_code)
            }
            it.city?.let { city ->
                put("delivery_address[city]", city)
            }
            it.countryCode?.let { country_code ->
                put("delivery_address[country_code]", country_code)
            }
            // Latitude and longitude are written whenever an address exists, while the other
            // address parts are written only when they are non-null.
            put("delivery_address[latitude]", it.latitude.toString())
            put("delivery_address[longitude]", it.longitude.toString())
        }
        agglomerationId?.let { put("agglomeration_id", it) }
        put("from", from)
        put("to", to)
        company_id?.let { put("company_id", it) }
        flight_number?.let { put("flight_number", it) }
        flight_origin?.let { put("flight_origin", it) }
        flight_company?.let { put("flight_company", it) }
        flight_terminal?.let { put("flight_terminal", it) }
        // The Boolean is sent as the text "true" or "false".
        comes_by_train?.let { put("comes_by_train", it.toString()) }
        mobile_search_id?.let { put("mobile_search_id", it) }
        search_snapshot_id?.let { put("search_snapshot_id", it) }
        expired_search_snapshot_id?.let { put("expired_search_snapshot_id", it) }
        discountCampaignId?.let { put("discountcampaign_id", it) }
        package_distance?.let { put("package_distance", it.toString()) }
        bookingId?.let { put("booking_id", it) }
        // The whole list goes under a single key as its toString form, so a standard list of a and
        // b is sent as "[a, b]" rather than as repeated keys.
        additionalDrivers?.let { put("additional_drivers", it.toString()) }
        vehicle_code?.let { put("vehicle_code", it) }
        hotel_code?.let { put("hotel_code", it) }
    }

    companion object {
        /**
         * Arguments are passed by position. The three nulls fill search_snapshot_id,
         * expired_search_snapshot_id and mobile_search_id, so any change to the constructor's
         * parameter order must be mirrored here.
         */
        @JvmStatic
        fun copyWithoutSnapshots(request: BookingRequest) = BookingRequest(
            request.location_id,
            request.deliveryZoneId,
            request.deliveryAddress,
            request.agglomerationId,
            request.bookingId,
            request.from,
            request.to,
            request.options,
            request.vehicle_code,
            request.package_distance,
            request.flight_number,
            request.flight_origin,
            request.flight_company,
            request.flight_terminal,
            request.comes_by_train,
            request.company_id,
            request.hotel_code,
            request.additionalDrivers,
            null,
            null,
            null,
            request.discountCampaignId,
            request.mode
        )
    }

    /**
     * When isSearchOnly is true, build() needs only an agglomeration and a location. When it is
     * false, build() also needs the vehicle, distance and mobile search id checks to pass.
     */
    class Builder(
        private val isSearchOnly: Boolean
    ) {
        /**
         * This is set only by setBooking or setDateRange. While it is null, build() returns null.
         */
        private var agglomeration: Agglomeration? = null
        private var locationId: String? = null
        private var deliveryZoneId: String? = null
        private var deliveryAddress: DeliveryAddress? = null
        private var bookingId: String? = null
        private var startDate: DateTime? = null
        private var endDate: DateTime? = null
        private var options: MutableList<String>? = null
        private var vehicleCode: String? = null
        private var distance: Int? = null
        private var flightNumber: String? = null
        private var flightOrigin: String? = null
        private var flightCompany: String? = null
        private var flightTerminal: String? = null
        private var comesByTrain: Boolean? = null
        private var companyId: String? = null
        private var flightHotelCode: String? = null
        private var additionalDrivers: MutableList<String>? = null
        /**
         * If no profile is ever set, build() sends the mode as "perso".
         */
        private var mode: SearchProfileType = SearchProfileType.UNKNOWN
        private var searchSnapshotId: String? = null
        private var expiredSnapshotId: String? = null
        private var mobileSearchId: String? = null
        private var discountCampaignId: String? = null

        /**
         * Returns false when either date is unset, even if the other one is in the past. Returns
         * true when at least one set date is before the current instant.
         */
        fun hasPastDate(): Boolean {
            val startDate = startDate
            val endDate = endDate
            return if (startDate != null && endDate != null) {
                startDate.isBeforeNow || endDate.isBeforeNow
            } else {
                false
            }
        }

        fun setLocationId(locationId: String?) {
            this.locationId = locationId
        }

        fun setDelivery(deliveryZoneId: String?, deliveryAddress: DeliveryAddress?) {
            this.deliveryZoneId = deliveryZoneId
            this.deliveryAddress = deliveryAddress
        }

        /**
         * Passing 0 makes a non-search build() return null. Leaving the distance unset (null)
         * passes that check.
         */
        fun setDistance(distance: Int) {
            this.distance = distance
        }

        /**
         * Stores the caller's list itself, so later changes the caller makes to that list show up
         * in the built request.
         */
        fun setOptions(options: ArrayList<String>) {
            this.options = options
        }

        fun setCompanyId(companyId: String?) {
            this.companyId = companyId
        }

        fun setParking(parking: Parking?) {
            // A null parking clears any location id set earlier.
            setLocationId(parking?.id)
        }

        /**
         * Uses DateUtil.toAgglomerationTime, whereas setDateRange uses atAgglomerationZone. Both
         * overwrite the agglomeration and both dates, so whichever is called last wins.
         */
        fun setBooking(booking: Booking, agglomeration: Agglomeration?) {
            this.agglomeration = agglomeration
            startDate = DateUtil.toAgglomerationTime(booking.startDate, agglomeration)
            endDate = DateUtil.toAgglomerationTime(booking.endDate, agglomeration)
        }

        fun setBookingId(bookingId: String?) {
            this.bookingId = bookingId
        }

        /**
         * Like setFlightDetails, this resets the hotel code to null.
         */
        fun setFlightInformations(flightInformations: Booking.FlightInformations) {
            this.flightNumber = flightInformations.flightNumber
            this.flightOrigin = flightInformations.flightOrigin
            this.flightCompany = flightInformations.flightCompany
            this.flightTerminal = flightInformations.flightTerminal
            this.comesByTrain = flightInformations.comesByTrain
            this.flightHotelCode = null
        }

        fun setFlightDetails(
            flightNumber: String?,
            flightOrigin: String?,
            flightCompany: String?,
            flightTerminal: String?,
            comesByTrain: Boolean?
        ) {
            this.flightNumber = flightNumber
            this.flightOrigin = flightOrigin
            this.flightCompany = flightCompany
            this.flightTerminal = flightTerminal
            this.comesByTrain = comesByTrain
            this.flightHotelCode = null
        }

        fun setDateRange(startDate: DateTime?, endDate: DateTime?, agglomeration: Agglomeration?) {
            this.agglomeration = agglomeration
            this.startDate = DateUtil.atAgglomerationZone(startDate, agglomeration)
            this.endDate = DateUtil.atAgglomerationZone(endDate, agglomeration)
        }

        fun setVehicleCode(vehicleCode: String?) {
            this.vehicleCode = vehicleCode
        }

        fun setSearchSnapshotId(searchSnapshotId: String?) {
            this.searchSnapshotId = searchSnapshotId
        }

        fun setExpiredSnapshotId(expiredSnapshotId: String?) {
            this.expiredSnapshotId = expiredSnapshotId
        }

        /**
         * A non-search build() returns null until this is set.
         */
        fun setMobileSearchId(mobileSearchId: String) {
            this.mobileSearchId = mobileSearchId
        }

        fun setDiscountCampaignId(discountCampaignId: String?) {
            this.discountCampaignId = discountCampaignId
        }

        fun getAgglomeration() = agglomeration
        fun getStartDate() = startDate
        fun getEndDate() = endDate

        /**
         * A V4B profile overwrites companyId, and a later setCompanyId overrides it again.
         * Switching to another profile keeps the previous companyId.
         */
        fun setSearchProfile(searchProfile: SearchProfileType) {
            this.mode = searchProfile
            if (searchProfile is SearchProfileType.V4B) {
                companyId = searchProfile.companyId
            }
        }

        /**
         * The dates go through toAgglomerationTime once more and are formatted with ZZ, which
         * writes the offset with a colon, such as +01:00. Each return null here is a silent
         * failure, with no reason given to the caller.
         */
        fun build(): BookingRequest? {
            val agglomeration = agglomeration ?: return null
            val startDate = DateUtil.toAgglomerationTime(startDate, agglomeration)
                .toString("yyyy-MM-dd'T'HH:mm:ss.SSSZZ") ?: return null
            val endDate = DateUtil.toAgglomerationTime(endDate, agglomeration)
                .toString("yyyy-MM-dd'T'HH:mm:ss.SSSZZ") ?: return null

            // Either a parking location id alone, or a delivery zone together with an address,
            // counts as a location. For example, a zone id with a null address and no location id
            // makes build() return null.
            val hasLocation = locationId != null || (deliveryZoneId != null && deliveryAddress != null)

            if (!hasLocation) return null

            // A real booking (not just a search) also needs a vehicle, a non-zero distance and a search id
            val hasSearchDetails =
                hasLocation &&
                vehicleCode != null &&
                (distance != 0 || distance == null) &&
                mobileSearchId != null

            // The existing comment does not mention that a null distance passes, and that only an
            // explicit 0 fails. For example, with isSearchOnly false and vehicleCode null, build()
            // returns null. With isSearchOnly true, the same state builds a request.
            if (!(isSearchOnly || hasSearchDetails)) {
                return null
            }

            // Arguments are positional and must follow the constructor order. Only the
            // agglomeration's id is kept from the agglomeration.
            return BookingRequest(
                locationId, deliveryZoneId, deliveryAddress,
                agglomeration.id, bookingId, startDate, endDate, options,
                vehicleCode, distance, flightNumber, flightOrigin,
                flightCompany, flightTerminal, comesByTrain, companyId,
                flightHotelCode, additionalDrivers, searchSnapshotId,
                expiredSnapshotId, mobileSearchId, discountCampaignId,
                when (mode) {
                    // PERSO and UNKNOWN both map to "perso", V4B maps to "business" and PRO maps
                    // to "pro". This when has no else branch, so a new profile type needs a branch
                    // here for the code to compile.
                    SearchProfileType.PERSO, SearchProfileType.UNKNOWN -> "perso"
                    is SearchProfileType.V4B -> "business"
                    is SearchProfileType.PRO -> "pro"
                }
            )
        }
    }
}
