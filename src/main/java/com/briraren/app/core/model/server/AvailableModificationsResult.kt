/*
 * Wraps an AvailableModifications payload with the server status string so it can pass as a
 * BaseResponse. The payload is parcelled first and the status second, and createFromParcel reads
 * them back in that order.
 */
package com.briraren.app.core.model.server

import android.os.Parcel
import android.os.Parcelable

data class AvailableModificationsResult(
        val result: AvailableModifications,
        val status: String?
) : BaseResponse {
    companion object CREATOR : Parcelable.Creator<AvailableModificationsResult> {
        override fun createFromParcel(source: Parcel): AvailableModificationsResult {
            return AvailableModificationsResult(
                    AvailableModifications.CREATOR.createFromParcel(source),
                    source.readString()
            )
        }

        override fun newArray(size: Int): Array<AvailableModificationsResult?> {
            return arrayOfNulls(size)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        result.writeToParcel(dest, flags)
        // The status may be null; Parcel.writeString accepts null and readString returns it.
        dest.writeString(status)
    }
}
