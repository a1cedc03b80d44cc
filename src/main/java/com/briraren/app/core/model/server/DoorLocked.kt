package com.briraren.app.core.model.server

import android.os.Parcel
import android.os.Parcelable
import org.joda.time.DateTime

/**
 * Model of the door locked status from the server response.
 * It also implements Parcelable.
 *
 * @property value The raw value from the server.
 * @property captured_at When the state was captured
 *
 * @see android.os.Parcelable
 */
data class DoorLocked(
    val value: String,
    val captured_at: DateTime
) : Parcelable {

    // Builds a DoorLocked instance from a locked flag instead of the raw value
    constructor(
        capturedAt: DateTime,
        doorLocked: Boolean
    ) : this(value = if (doorLocked) "LOCKED" else "UNLOCKED", captured_at = capturedAt)

    /**
     * `true` if the door is locked
     * `false` if the door is unlocked
     * `null` otherwise
     */
    val isLocked: Boolean?
        get() = when (value) {
            "LOCKED" -> true
            "UNLOCKED" -> false
            else -> null
        }

    // captured_at comes first in the string form and in the hash
    override fun toString(): String {
        return "DoorLocked(captured_at=$captured_at, value=$value)"
    }

    /**
     * Hashes captured_at first, then value, matching the field order toString uses. The data class
     * equals still compares both fields, so equal instances always get equal hashes.
     */
    override fun hashCode(): Int {
        return captured_at.hashCode() * 31 + value.hashCode()
    }

    // --------------------------------------------------------------
    // ----------- Parcelable stuff // Don't touch it pls -----------
    // --------------------------------------------------------------
    override fun describeContents(): Int {
        return 0
    }

    /**
     * The write order must match createFromParcel: captured_at as a Serializable, then value.
     * Reordering only one side breaks reading.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeSerializable(captured_at)
        out.writeString(value)
    }

    /**
     * Named CREATOR so the companion sits in the static CREATOR field that Parcelable needs.
     */
    companion object CREATOR : Parcelable.Creator<DoorLocked> {
        override fun createFromParcel(parcel: Parcel): DoorLocked {
            val capturedAt = parcel.readSerializable() as DateTime
            // value is a non-null property, so a well-formed parcel never yields null here.
            val value = parcel.readString()!!
            return DoorLocked(value, capturedAt)
        }
        override fun newArray(size: Int) = arrayOfNulls<DoorLocked?>(size)
    }
}
