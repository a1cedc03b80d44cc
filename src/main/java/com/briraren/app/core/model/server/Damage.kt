/*
 * A damage record holding an optional picture URL and ids, a required zone id, a
 * preparator_status, whether the user reported it, and a creation date. It is both Parcelable and
 * Serializable. The camelCase getters expose the snake_case constructor fields to other code. The
 * parcel constructor and writeToParcel share one field order, so they must change together.
 */
package com.briraren.app.core.model.server

import android.os.Parcel
import android.os.Parcelable
import java.io.Serializable
import org.joda.time.DateTime

/**
 * By default a damage is reported by the user and has no image id, type or status, which is what
 * the short constructor relies on.
 */
data class Damage(
    val image_url: String?,
    val image_id: String? = null,
    val zone_id: String,
    val type_id: String? = null,
    private var preparator_status: String? = null,
    private var is_reported_by_user: Boolean = true,
    val created_at: DateTime,
) : Parcelable, Serializable {
    /**
     * The boolean travels as an int, where non-zero means true. The date is cast to a non-null
     * DateTime, so a null date in the parcel fails here.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString(),
        parcel.readString(),
        parcel.readString()!!,
        parcel.readString(),
        parcel.readString(),
        parcel.readInt() != 0,
        parcel.readSerializable() as DateTime
    ) {
    }

    /** A damage reported locally: its picture, zone and date (not yet known to the server). */
    constructor(imageUrl: String?, zoneId: String, createdAt: DateTime) :
        this(image_url = imageUrl, zone_id = zoneId, created_at = createdAt)

    /**
     * These are read-only views. preparator_status and is_reported_by_user have no public getter.
     */
    val imageUrl: String? get() = image_url
    val imageId: String? get() = image_id
    val zoneId: String get() = zone_id
    val typeId: String? get() = type_id
    val createdAt: DateTime get() = created_at

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(image_url)
        parcel.writeString(image_id)
        parcel.writeString(zone_id)
        parcel.writeString(type_id)
        parcel.writeString(preparator_status)
        parcel.writeInt(if (is_reported_by_user) 1 else 0)
        parcel.writeSerializable(created_at)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<Damage> {
        override fun createFromParcel(parcel: Parcel): Damage {
            return Damage(parcel)
        }

        override fun newArray(size: Int): Array<Damage?> {
            return arrayOfNulls(size)
        }
    }

}
