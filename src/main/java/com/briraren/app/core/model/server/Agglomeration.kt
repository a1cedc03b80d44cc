/*
 * Describes a city-level area with its map position, locale data and list of Parking entries. As a
 * MapPoint, it takes its latitude and longitude from lat and lon. It writes itself into a Parcel
 * field by field, and each parking writes its own fields inline. CREATOR rebuilds the object by
 * reading in the same order.
 */
package com.briraren.app.core.model.server

import android.annotation.SuppressLint
import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

@SuppressLint("ParcelCreator")
class Agglomeration(
    val id: String,
    val name: String,
    val thumb: String,
    val lat: Double,
    @SerializedName("long")
    val lon: Double,
    val zoom: Int,
    val image_url: String,
    val country: String,
    val timezone: String,
    val currency_code: String,
    val slug: String?,
    val locations: List<Parking>
) : MapPoint() {
    val countryCode: String get() = country
    val parkings: List<Parking> get() = locations


    override val latitude: Double
        get() = lat

    /**
     * lon is filled from the JSON key "long" through Gson's SerializedName.
     */
    override val longitude: Double
        get() = lon

    override fun writeToParcel(dest: Parcel, flags: Int) {
        with(dest) {
            writeString(id)
            writeString(name)
            writeString(thumb)
            writeDouble(lat)
            writeDouble(lon)
            writeInt(zoom)
            writeString(image_url)
            writeString(country)
            writeString(timezone)
            writeString(currency_code)
            writeString(slug)
            // The parkings are written after their count
            writeInt(locations.size)
            // The Parking records sit inline, one after another, so CREATOR must read them back
            // with Parking.CREATOR at exactly this position.
            locations.forEach {
                it.writeToParcel(this, flags)
            }
        }
    }

    override fun describeContents() = 0

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as Agglomeration

        // Equality rests on slug alone, so two instances with different ids but the same slug are
        // equal. Two instances whose slug is null are also equal, and both hash to 0.
        if (this.slug != other.slug) return false

        return true
    }

    override fun hashCode(): Int {
        return slug?.hashCode() ?: 0
    }

    override fun toString() = buildString {
        append("Agglomeration(")
        append("id=$id, ")
        append("name=$name, ")
        append("thumb=$thumb, ")
        append("lat=$lat, ")
        append("lon=$lon, ")
        append("zoom=$zoom, ")
        append("image_url=$image_url, ")
        append("country=$country, ")
        append("timezone=$timezone, ")
        append("currency_code=$currency_code, ")
        append("slug=$slug, ")
        append("locations=$locations)")
    }

    companion object CREATOR : Parcelable.Creator<Agglomeration> {
        /**
         * Every string except slug is read with !!, so a null in any of those slots throws a
         * NullPointerException.
         */
        override fun createFromParcel(parcel: Parcel): Agglomeration = Agglomeration(
            parcel.readString()!!,
            parcel.readString()!!,
            parcel.readString()!!,
            parcel.readDouble(),
            parcel.readDouble(),
            parcel.readInt(),
            parcel.readString()!!,
            parcel.readString()!!,
            parcel.readString()!!,
            parcel.readString()!!,
            parcel.readString(),
            parcel.readInt().let { size ->
                ArrayList<Parking>(size).apply {
                    // The count read just before decides how many Parking records are consumed; a
                    // count of 3 reads three records in a row.
                    repeat(size) { add(Parking.CREATOR.createFromParcel(parcel)) }
                }
            }
        )

        override fun newArray(size: Int) = arrayOfNulls<Agglomeration>(size)
    }
}
