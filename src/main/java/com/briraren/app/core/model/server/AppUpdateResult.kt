/*
 * Carries the server's answer on whether the app must or should be updated, as a BaseResponse that
 * can be parcelled. Its two flags go into the parcel as ints ahead of the status string.
 */
package com.briraren.app.core.model.server

import android.os.Parcel
import android.os.Parcelable

class AppUpdateResult(
        val status: String?,
        val is_update_required: Boolean,
        val should_update: Boolean
) : BaseResponse {
    /**
     * The no-argument form gives a null status and both flags false, so needsUpdate returns false.
     */
    constructor() : this(null, false, false)
    val isUpdateRequired: Boolean get() = is_update_required

    companion object CREATOR : Parcelable.Creator<AppUpdateResult> {
        override fun createFromParcel(source: Parcel): AppUpdateResult {
            // The flags are written before the status
            val isUpdateRequired = source.readInt() != 0
            val shouldUpdate = source.readInt() != 0
            return AppUpdateResult(
                    source.readString(),
                    isUpdateRequired,
                    shouldUpdate
            )
        }

        override fun newArray(size: Int): Array<AppUpdateResult?> {
            return arrayOfNulls(size)
        }
    }

    /**
     * True when either flag is set, so a required update and a suggested one both count here; only
     * isUpdateRequired tells them apart.
     */
    fun needsUpdate() = is_update_required || should_update

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // Booleans are stored as 1 or 0, and createFromParcel turns them back with != 0.
        dest.writeInt(if (is_update_required) 1 else 0)
        dest.writeInt(if (should_update) 1 else 0)
        dest.writeString(status)
    }
}
