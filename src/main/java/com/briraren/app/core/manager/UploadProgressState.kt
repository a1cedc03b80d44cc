/*
 * Holds an upload's progress value and error flag. It is made Parcelable by hand for passing
 * between Android components, and it is also Serializable.
 */
package com.briraren.app.core.manager

import android.os.Parcel
import android.os.Parcelable
import java.io.Serializable

class UploadProgressState(val isInError: Boolean, val progress: Float) : Serializable, Parcelable {
    override fun describeContents(): Int = 0

    override fun toString(): String {
        return "UploadProgressState(progress=$progress, isInError=$isInError)"
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is UploadProgressState) return false
        // Float compareTo treats NaN as equal to NaN and 0.0 as unequal to -0.0, which matches the
        // bit-based Float hashCode used below.
        if (progress.compareTo(other.progress) != 0) return false
        return isInError == other.isInError
    }

    override fun hashCode(): Int {
        var result = progress.hashCode()
        result = 31 * result + (if (isInError) 1 else 0)
        return result
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        // The parcel stores progress first, then the flag as int 1 or 0; createFromParcel must
        // read them in this same order.
        out.writeFloat(this.progress)
        out.writeInt(if (this.isInError) 1 else 0)
    }

    class Creator : Parcelable.Creator<UploadProgressState> {
        override fun createFromParcel(`in`: Parcel): UploadProgressState {
            val progress = `in`.readFloat()
            var isInError = `in`.readInt() != 0
            // The constructor takes the flag first, unlike the parcel order.
            return UploadProgressState(isInError, progress)
        }

        override fun newArray(size: Int): Array<UploadProgressState?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField val CREATOR: Parcelable.Creator<UploadProgressState> = Creator()
    }
}
