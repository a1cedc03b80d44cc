/*
 * Models one access point of a parking location as the server sends it: Gson fills it through the
 * SerializedName keys, and it is passed between Android components as a Parcelable. The
 * coordinates supply the MapPoint latitude and longitude overrides, and latLng is built from
 * those. The parcel constructor must read the fields in exactly the order writeToParcel writes
 * them, including the presence flag written before the optional zoom. The pedestrian flag is the
 * only mutable state, and within this class it can only be switched on, never back off.
 */
package com.briraren.app.core.model.server

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName
import com.google.android.gms.maps.model.LatLng

/**
 * Gson matches fields by the SerializedName keys, so renaming a property does not change which
 * JSON value it reads; the JSON key "long" lands in lon.
 */
class ParkingAccess( private val id: String,
    @SerializedName("name") private val raw_name: String?,
    @SerializedName("thumb") private val raw_thumb: String?,
    @SerializedName("zoom") private val raw_zoom: Int?,
    private val lat: Double,
    @SerializedName("long") private val lon: Double,
    @SerializedName("address") val address: String?,
    @SerializedName("zip_code") private val zipCode: String?,
    @SerializedName("city") private val city: String?,
    isPedestrianAccess: Boolean) : MapPoint(), Parcelable {

    /**
     * Copied from the constructor parameter so it can change later; other code can read it, but
     * only markPedestrianAccess can set it.
     */
    var isPedestrianAccess = isPedestrianAccess
        private set

    override val latitude: Double
        get() = lat

    override val longitude: Double
        get() = lon

    /** The access's name (e.g. "Lift A"). */
    val label: String? get() = raw_name
    /**
     * Not cached: each read calls toLatLng, which uses the current latitude and longitude
     * overrides.
     */
    val latLng: LatLng get() = toLatLng()

    /**
     * Joins the non-null parts with single spaces, e.g. address "A", zipCode null, city "C" gives
     * "A C"; when all three are null the result is an empty string.
     */
    val fullAddress: String
        get() = listOfNotNull(address, zipCode, city).joinToString(" ")

    fun markPedestrianAccess() {
        isPedestrianAccess = true
    }

    companion object CREATOR : Parcelable.Creator<ParkingAccess> {
        override fun createFromParcel(parcel: Parcel): ParkingAccess {
            return ParkingAccess(parcel)
        }

        override fun newArray(size: Int): Array<ParkingAccess?> {
            return arrayOfNulls(size)
        }
    }

    /**
     * Reads back in writeToParcel's order. For zoom, a flag of 0 yields null without reading
     * another int, and a flag of 1 is followed by the value. A null id in the parcel throws
     * through !!.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString()!!,
        parcel.readString(),
        parcel.readString(),
        if (parcel.readInt() == 0) {null} else { parcel.readInt() },
        parcel.readDouble(),
        parcel.readDouble(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readInt() != 0,
    ) {

    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(id)
        parcel.writeString(raw_name)
        parcel.writeString(raw_thumb)
        // Presence flag followed by the value, matching the parcel constructor
        if (raw_zoom == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(raw_zoom)
        }
        parcel.writeDouble(lat)
        parcel.writeDouble(lon)
        parcel.writeString(address)
        parcel.writeString(zipCode)
        parcel.writeString(city)
        // Written as 1 or 0; the parcel constructor treats any non-zero int as true.
        parcel.writeInt(if (isPedestrianAccess) { 1 } else { 0 })
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ParkingAccess) return false
        if (id != other.id) return false
        if (raw_name != other.raw_name) return false
        if (raw_thumb != other.raw_thumb) return false
        if (raw_zoom != other.raw_zoom) return false
        // compareTo uses the total order of Double, so NaN equals NaN and 0.0 differs from -0.0,
        // which keeps equals consistent with Double.hashCode below.
        if (lat.compareTo(other.lat) != 0) return false
        if (lon.compareTo(other.lon) != 0) return false
        if (address != other.address) return false
        if (zipCode != other.zipCode) return false
        if (city != other.city) return false
        return isPedestrianAccess == other.isPedestrianAccess
    }

    /**
     * Combines the same fields that equals compares, multiplying by 31 at each step. Null strings
     * and a null zoom add 0 and the flag adds 1 or 0, so equal objects get equal hashes.
     */
    override fun hashCode(): Int {
        var result = id.hashCode()
        result = 31 * result + (raw_name?.hashCode() ?: 0)
        result = 31 * result + (raw_thumb?.hashCode() ?: 0)
        result = 31 * result + (raw_zoom?.hashCode() ?: 0)
        result = 31 * result + lat.hashCode()
        result = 31 * result + lon.hashCode()
        result = 31 * result + (address?.hashCode() ?: 0)
        result = 31 * result + (zipCode?.hashCode() ?: 0)
        result = 31 * result + (city?.hashCode() ?: 0)
        result = 31 * result + (if (isPedestrianAccess) { 1 } else { 0 })
        return result
    }

    override fun toString(): String {
        return "ParkingAccess(id=$id, raw_name=$raw_name, raw_thumb=$raw_thumb, " +
                "raw_zoom=$raw_zoom, lat=$lat, lon=$lon, address=$address, " +
                "zipCode=$zipCode, city=$city, isPedestrianAccess=$isPedestrianAccess)"
    }
}
