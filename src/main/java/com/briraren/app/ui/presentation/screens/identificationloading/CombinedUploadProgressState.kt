/*
 * Combines upload progress, validation call progress and an error flag so that they can be passed
 * as one value. It implements Parcelable by hand and is also Serializable. writeToParcel and
 * createFromParcel must keep the same field order.
 */
package com.briraren.app.ui.presentation.screens.identificationloading

import android.os.Parcel
import android.os.Parcelable
import java.io.Serializable

data class CombinedUploadProgressState(
    val uploadProgress: Float,
    val validationCallProgress: Float,
    val isInError: Boolean
) : Serializable, Parcelable {

    override fun describeContents(): Int = 0

    override fun writeToParcel(
        out: Parcel,
        flags: Int
    ) {
        out.writeFloat(uploadProgress)
        out.writeFloat(validationCallProgress)
        // A Parcel has no plain boolean write here, so the flag is stored as 1 or 0 and read back
        // as true for any nonzero value.
        out.writeInt(if (isInError) 1 else 0)
    }

    companion object {

        @JvmField
        val CREATOR: Parcelable.Creator<CombinedUploadProgressState> = object : Parcelable.Creator<CombinedUploadProgressState> {

            override fun createFromParcel(parcel: Parcel): CombinedUploadProgressState {
                // Reads must follow write order, and swapping these two would silently exchange
                // the progress values.
                val uploadProgress = parcel.readFloat()
                val validationCallProgress = parcel.readFloat()
                return CombinedUploadProgressState(
                    uploadProgress,
                    validationCallProgress,
                    parcel.readInt() != 0
                )
            }

            override fun newArray(size: Int) = arrayOfNulls<CombinedUploadProgressState>(size)
        }
    }
}
