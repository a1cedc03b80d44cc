/*
 * Describes a search response as Parcelable data classes for Gson to fill, with each snake_case
 * field matching a JSON key by name unless @SerializedName gives another. The response holds its
 * own list of Result offers, plus alternative locations and alternative date ranges, and each of
 * those carries its own Result list. Camel-case getters read those fields, so code outside can
 * avoid the wire names.
 */
package com.briraren.app.core.model.server

import android.annotation.SuppressLint
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.Parcelize
import org.joda.time.DateTime

@SuppressLint("ParcelCreator")
@Parcelize
data class SearchResult(
    val results: List<Result>,

    val nearest_locations: List<NearestLocations>,

    val nearest_dates: List<NearestDates>,

    val search_snapshot_id: String?,

    private val status: String?,
) : BaseResponse {
    /**
     * Renaming a snake_case constructor parameter changes the JSON key it is read from, so these
     * getters must stay in step with any rename.
     */
    val searchSnapshotId: String? get() = search_snapshot_id
    val nearestLocations: List<NearestLocations> get() = nearest_locations
    val nearestDates: List<NearestDates> get() = nearest_dates


    /**
     * One vehicle offer with its limits, price and restriction state.
     */
    @SuppressLint("ParcelCreator")
    @Parcelize
    data class Result(
        val vehicle_code: String,

        val currency_code: String,

        val max_distance: Int,

        val price_per_km: Int,

        val price_per_extra_km: Int,

        val package_distance: Int,

        val options: List<Option>,
        val price: Price,

        val max_distance_per_day: Int,

        val location_id: String?,

        val has_yd_restriction: Boolean,

        val yd_restriction_message: String?,

        @SerializedName("available_vehicle_count")
        val availableVehiclesCount: Int,

        @SerializedName("display_available_vehicle_warning")
        val showAvailableVehiclesWarning: Boolean,

        @SerializedName("additional_price_per_km")
        private val raw_additional_price_per_km: Int?,
    ) : Parcelable {
        val vehicleCode: String get() = vehicle_code
        /**
         * vehicleCode, vehicleId and carModelCode are aliases that all read vehicle_code.
         */
        val vehicleId: String get() = vehicle_code
        /** A young-driver restriction makes the result unbookable (shown dimmed, without prices). */
        val isDisabled: Boolean get() = has_yd_restriction
        val currencyCode: String get() = currency_code
        val currency: String get() = currency_code
        val maxDistance: Int get() = max_distance
        val maxDistancePerDay: Int get() = max_distance_per_day
        val pricePerKm: Int get() = price_per_km
        val pricePerExtraKm: Int get() = price_per_extra_km
        val packageDistance: Int get() = package_distance
        val locationId: String? get() = location_id
        /**
         * parkingId and locationId both return location_id, which may be null.
         */
        val parkingId: String? get() = location_id
        val hasYdRestriction: Boolean get() = has_yd_restriction
        val ydRestrictionMessage: String? get() = yd_restriction_message
        val carModelCode: String get() = vehicle_code
        /**
         * isDisabled, hasYdRestriction, hasRestriction and isRestricted all read
         * has_yd_restriction.
         */
        val hasRestriction: Boolean get() = has_yd_restriction
        val isRestricted: Boolean get() = has_yd_restriction
        val restrictionMessage: String? get() = yd_restriction_message
        /**
         * This is an alias for pricePerExtraKm and is unrelated to additionalPricePerKm below.
         */
        val extraMileagePrice: Int get() = price_per_extra_km
        // Only a positive value counts as an additional price.
        val additionalPricePerKm: Int?
            get() = raw_additional_price_per_km?.takeIf { it > 0 }
    }

    /**
     * An alternative location, found with its own results.
     */
    @SuppressLint("ParcelCreator")
    @Parcelize
    data class NearestLocations(
        val id: String,
        val name: String,

        private val search_snapshot_id: String?,

        val results: List<Result>,
    ) : Parcelable {
        /**
         * copy swaps only results, keeping id, name and the private snapshot id.
         */
        fun copyWithResults(results: ArrayList<Result>) = this.copy(results = results)
    }

    @SuppressLint("ParcelCreator")
    @Parcelize
    data class NearestDates(
        val from: DateTime,
        val to: DateTime,

        val location_id: String,

        val results: List<Result>,

        private val search_snapshot_id: String?,
    ) : Parcelable {
        /**
         * startDate and startTime both return from, while endDate and endTime both return to.
         */
        val locationId: String get() = location_id
        val startDate: DateTime get() = from
        val endDate: DateTime get() = to
        val startTime: DateTime get() = from
        val endTime: DateTime get() = to

        fun copyWithResults(results: ArrayList<Result>) = this.copy(results = results)
    }
}
