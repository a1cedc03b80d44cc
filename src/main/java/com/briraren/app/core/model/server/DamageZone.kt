/*
 * A zone where damages are recorded: an id, an optional name, an x/y position, a region id from
 * the JSON key region_id and an optional list of damage strings. globalZone maps the region id
 * onto DamageGlobalZone by comparing it with the raw values held as constants in the companion.
 * Any value that does not match falls back to Unknown.
 */
package com.briraren.app.core.model.server

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class DamageZone(
    val id: String,
    val name: String?,
    val x: Int,
    val y: Int,
    @SerializedName("region_id") private val region_id: String,
    val damages: List<String>?
) : Parcelable {
    constructor(parcel: Parcel) : this(
        parcel.readString()!!,
        parcel.readString(),
        parcel.readInt(),
        parcel.readInt(),
        parcel.readString()!!,
        parcel.createStringArrayList()
    ) {
    }

    /**
     * Scans every enum value and matches exactly. For example, "left" gives Left, while "LEFT" or
     * an unlisted region gives Unknown.
     */
    val globalZone: DamageGlobalZone
        get() {
            DamageGlobalZone.values().forEach {
                if (it.rawValue == region_id) {
                    return it
                }
            }

            return DamageGlobalZone.Unknown
        }

    /**
     * Unknown serves both as the fallback and as the match for the literal region "unknown".
     */
    enum class DamageGlobalZone(val rawValue: String) {
        Rear(CAR_GLOBAL_ZONE_REAR),
        Front(CAR_GLOBAL_ZONE_FRONT),
        Left(CAR_GLOBAL_ZONE_LEFT),
        Right(CAR_GLOBAL_ZONE_RIGHT),
        Inside(CAR_GLOBAL_ZONE_INSIDE),
        Roof(CAR_GLOBAL_ZONE_ROOF),
        Unknown("unknown")
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(id)
        parcel.writeString(name)
        parcel.writeInt(x)
        parcel.writeInt(y)
        parcel.writeString(region_id)
        // A null damages list is written so that createStringArrayList returns null on the way
        // back.
        parcel.writeStringList(damages)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<DamageZone> {
        /**
         * These are the raw region strings that globalZone compares against region_id.
         */
        const val CAR_GLOBAL_ZONE_FRONT = "front"
        const val CAR_GLOBAL_ZONE_LEFT = "left"
        const val CAR_GLOBAL_ZONE_REAR = "rear"
        const val CAR_GLOBAL_ZONE_RIGHT = "right"
        const val CAR_GLOBAL_ZONE_INSIDE = "inside"
        const val CAR_GLOBAL_ZONE_ROOF = "roof"


        override fun createFromParcel(parcel: Parcel): DamageZone {
            return DamageZone(parcel)
        }

        override fun newArray(size: Int): Array<DamageZone?> {
            return arrayOfNulls(size)
        }
    }

}
