package com.briraren.app.core.model.server

import android.os.Parcel
import android.os.Parcelable
import org.joda.time.DateTime

/**
 * Model of the engine running status from the server response.
 * It also implements Parcelable.
 *
 * @property value The raw value from the server.
 * @property captured_at When the state was captured
 *
 * @see android.os.Parcelable
 */
data class EngineRunning(
    val value: String,
    val captured_at: DateTime
) : Parcelable {

    /**
     * `true` if the engine is on
     * `false` if the engine is off
     * `null` otherwise
     */
    val isRunning: Boolean?
        get() = when (value) {
            "ON" -> true
            "OFF" -> false
            else -> null
        }

    // captured_at comes first in the string form and in the hash
    override fun toString(): String {
        return "EngineRunning(captured_at=$captured_at, value=$value)"
    }

    /**
     * Hashes captured_at first, then value, matching toString's order. The data class equals still
     * compares both fields.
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
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeSerializable(captured_at)
        out.writeString(value)
    }

    /**
     * Named CREATOR so the companion sits in the static CREATOR field that Parcelable needs.
     */
    companion object CREATOR : Parcelable.Creator<EngineRunning> {
        override fun createFromParcel(parcel: Parcel): EngineRunning {
            val capturedAt = parcel.readSerializable() as DateTime
            // value is non-null when written, so !! only fails on a misaligned parcel.
            val value = parcel.readString()!!
            return EngineRunning(value, capturedAt)
        }
        override fun newArray(size: Int) = arrayOfNulls<EngineRunning?>(size)
    }
}
