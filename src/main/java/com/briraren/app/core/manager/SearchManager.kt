package com.briraren.app.core.manager

import com.google.android.gms.maps.model.LatLng
import com.briraren.app.core.model.SearchProfileType
import com.briraren.app.core.model.VehicleResult
import com.briraren.app.core.model.server.DeliveryAddress
import com.briraren.app.core.model.server.Parking
import com.briraren.app.core.util.CrashlyticsUtil
import org.joda.time.DateTime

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
