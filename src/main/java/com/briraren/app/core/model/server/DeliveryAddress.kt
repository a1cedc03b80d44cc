/*
 * Holds a delivery address from the server, mapping snake_case keys for both Gson and Moshi, and
 * packs it into an Android Parcel. The private streetName and zipCode are exposed under
 * FullAddress's street and postalCode members. streetAddress and cityLine fall back to the legacy
 * address_line fields when blank, and label prefers the autocomplete name over those two lines.
 * writeToParcel and CREATOR must list the eleven fields in the same order.
 */
package com.briraren.app.core.model.server

import android.os.Parcel
import android.os.Parcelable
import com.google.android.gms.maps.model.LatLng
import com.google.gson.annotations.SerializedName
import com.briraren.app.core.model.FullAddress
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * generateAdapter = true pairs this class with DeliveryAddressJsonAdapter, and each key is given
 * twice so Gson reads and writes the same names.
 */
@JsonClass(generateAdapter = true)
data class DeliveryAddress(
    @SerializedName("street_number")
    @Json(name = "street_number")
    override val streetNumber: String?,
    @SerializedName("street")
    @Json(name = "street")
    private val streetName: String?,
    @SerializedName("city")
    @Json(name = "city")
    override val city: String?,
    @SerializedName("zip_code")
    @Json(name = "zip_code")
    val zipCode: String?,
    @SerializedName("country_code")
    @Json(name = "country_code")
    override val countryCode: String?,
    @SerializedName("additional_note")
    @Json(name = "additional_note")
    val additionalNote: String?,
    @SerializedName("latitude")
    @Json(name = "latitude")
    val latitude: Double,
    @SerializedName("longitude")
    @Json(name = "longitude")
    val longitude: Double,
    @SerializedName("address_line1")
    @Json(name = "address_line1")
    val legacyAddressLine1: String? = null,
    @SerializedName("address_line2")
    @Json(name = "address_line2")
    val legacyAddressLine2: String? = null,
    /** Not annotated: Moshi reads and writes it under its property name. */
    val nameFromAutocomplete: String? = null
) : FullAddress() {

    /** The name to show: the place picked in the search, else the street and city lines. */
    val label: String
        get() = nameFromAutocomplete.takeUnless { it.isNullOrBlank() } ?: "$streetAddress $cityLine".trim()

    /** Street line from [FullAddress], or [legacyAddressLine1] when that is blank. */
    override val streetAddress: String
        get() = super.streetAddress.ifBlank { legacyAddressLine1.orEmpty() }

    /** City line from [FullAddress], or [legacyAddressLine2] when that is blank. */
    override val cityLine: String
        get() = super.cityLine.ifBlank { legacyAddressLine2.orEmpty() }

    /**
     * Exposes the private streetName through FullAddress, and the JSON adapter writes this value
     * under the street key.
     */
    override val street: String?
        get() = streetName

    /**
     * Maps FullAddress's postal code onto the zip_code field.
     */
    override val postalCode: String?
        get() = zipCode

    /**
     * Builds the point straight from the stored coordinates, with no check against hasLocation.
     */
    fun toLatLng() = LatLng(latitude, longitude)

    /**
     * Checks only the structured fields, not streetNumber or the legacy lines, so an address known
     * only through address_line1 and address_line2 returns false even though streetAddress and
     * cityLine are filled.
     */
    fun hasStreetCityAndZip(): Boolean {
        return !streetName.isNullOrBlank() &&
            !city.isNullOrBlank() &&
            !zipCode.isNullOrBlank()
    }

    /** We can plot it, and say where it is, if there are addr lines and a non-zero lat/long pair. */
    val hasLocation: Boolean
        get() = (streetAddress.isNotBlank() || cityLine.isNotBlank()) && latitude != 0.0 && longitude != 0.0

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<DeliveryAddress> {
            // Reads the values in exactly the order writeToParcel writes them, with the two
            // doubles between additionalNote and the legacy lines; changing one side without the
            // other shifts every later field.
            override fun createFromParcel(parcel: Parcel): DeliveryAddress = DeliveryAddress(
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readDouble(),
                parcel.readDouble(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString()
            )

            override fun newArray(size: Int): Array<DeliveryAddress?> = arrayOfNulls(size)
        }
    }

    /**
     * The write order here is the contract that CREATOR relies on.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(streetNumber)
        out.writeString(streetName)
        out.writeString(city)
        out.writeString(zipCode)
        out.writeString(countryCode)
        out.writeString(additionalNote)
        out.writeDouble(latitude)
        out.writeDouble(longitude)
        out.writeString(legacyAddressLine1)
        out.writeString(legacyAddressLine2)
        out.writeString(nameFromAutocomplete)
    }

    override fun describeContents(): Int = 0
}
