package com.briraren.app.core.model.server

import android.os.Parcel
import android.os.Parcelable

import com.google.android.gms.maps.model.LatLng
import com.google.gson.annotations.SerializedName

/**
 * [Parcelable] representation of a charging location consisting of the [placeName], [chargerList],
 * the [distance] and [placeId].
 *
 * @param placeId the place ID
 * @param address the address
 * @param placeName the charging location name
 * @param chargerList the list of products
 * @param distance the distance
 */
data class ChargingPoint(
    @SerializedName("placeId") val placeId: String,
    @SerializedName("placeName") val placeName: String,
    @SerializedName("products") val chargerList: List<ChargerProduct>,
    @SerializedName("distance") private val distance: Double,
    @SerializedName("latitude") private val latitude: Double,
    @SerializedName("longitude") private val longitude: Double,
    @SerializedName("address") val address: String,
    @SerializedName("cityKey") private val city: String,
    @SerializedName("countryKey") private val countryKey: String,
    @SerializedName("zipCode") private val zipCode: String
) : Parcelable {
    val latLng: LatLng @JvmName("latLngValue") get() = LatLng(latitude, longitude)

    /**
     * Blank placeholder; with empty names and zero coordinates, isValid() returns false for it.
     */
    constructor() : this(
        placeId = "",
        placeName = "",
        chargerList = emptyList(),
        distance = 0.0,
        latitude = 0.0,
        longitude = 0.0,
        address = "",
        city = "",
        countryKey = "",
        zipCode = ""
    )

    // the product list is stored as its size followed by each product, without null markers
    constructor(parcel: Parcel) : this(
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readInt().let { size ->
            ArrayList<ChargerProduct>(size).apply {
                // Each product is read in the same order writeToParcel writes it, right after the
                // size.
                repeat(size) { add(ChargerProduct.CREATOR.createFromParcel(parcel)) }
            }
        },
        parcel.readDouble(),
        parcel.readDouble(),
        parcel.readDouble(),
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()!!,
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(placeId)
        parcel.writeString(placeName)
        // The size must come before the products and after placeName, matching the parcel
        // constructor's read order.
        parcel.writeInt(chargerList.size)
        chargerList.forEach { it.writeToParcel(parcel, flags) }
        parcel.writeDouble(distance)
        parcel.writeDouble(latitude)
        parcel.writeDouble(longitude)
        parcel.writeString(address)
        parcel.writeString(city)
        parcel.writeString(countryKey)
        parcel.writeString(zipCode)
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Returns false for a point with no products.
     */
    fun hasAvailableProduct(): Boolean {
        return chargerList.any { it.available }
    }

    /**
     * Joined as "address, zipCode city", so values "A", "Z" and "C" give "A, Z C".
     */
    fun getFullAddress(): String {
        return "$address, $zipCode $city"
    }

    /**
     * Gets the latitude and the longitude coordinates of this charging location.
     *
     * @return [LatLng] object containing the coordinates.
     */
    fun getLatLng() = LatLng(latitude, longitude)

    // fields may be null when filled in by Gson
    fun isValid(): Boolean {
        // A point at exactly 0.0/0.0 counts as having no coordinates, while a point with only one
        // zero coordinate still passes.
        return !address.isNullOrBlank() && !zipCode.isNullOrBlank() && !city.isNullOrBlank() && !placeName.isNullOrBlank() && (latitude != 0.0 || longitude != 0.0)
    }

    companion object CREATOR : Parcelable.Creator<ChargingPoint> {
        override fun createFromParcel(parcel: Parcel): ChargingPoint {
            return ChargingPoint(parcel)
        }

        override fun newArray(size: Int): Array<ChargingPoint?> {
            return arrayOfNulls(size)
        }
    }
}
