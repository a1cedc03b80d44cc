package com.briraren.app.core.model.server

import android.os.Parcel
import android.os.Parcelable
import org.joda.time.DateTime

/**
 * Model of the door closed status from the server response.
 * It also implements Parcelable.
 *
 * @property value The raw value from the server.
 * @property captured_at When the state was captured
 *
 * @see android.os.Parcelable
 */
data class DoorClosed(
    val value: String,
    val captured_at: DateTime
) : Parcelable {

    // Builds a DoorClosed instance from a closed flag instead of the raw value
    constructor(
        capturedAt: DateTime,
        doorClosed: Boolean
    ) : this(value = if (doorClosed) "CLOSE" else "OPEN", captured_at = capturedAt)

    /**
     * `true` if the door is closed
     * `false` if the door is open
     * `null` otherwise
     */
    val isClosed: Boolean?
        get() = when (value) {
            "CLOSE" -> true
            "OPEN" -> false
            else -> null
        }

    // captured_at comes first in the string form and in the hash
    override fun toString(): String {
        return "DoorClosed(captured_at=$captured_at, value=$value)"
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
     * Swapping either side breaks reading.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeSerializable(captured_at)
        out.writeString(value)
    }

    /**
     * Named CREATOR so the companion sits in the static CREATOR field that Parcelable needs.
     */
    companion object CREATOR : Parcelable.Creator<DoorClosed> {
        override fun createFromParcel(parcel: Parcel): DoorClosed {
            val capturedAt = parcel.readSerializable() as DateTime
            // value is a non-null property, so a well-formed parcel never yields null here.
            val value = parcel.readString()!!
            return DoorClosed(value, capturedAt)
        }
        override fun newArray(size: Int) = arrayOfNulls<DoorClosed?>(size)
    }
}
