/*
 * Wraps an optional selfie image so it can pass through a Parcel. writeToParcel writes a presence
 * flag (0 for absent, 1 for present) and then the image, and CREATOR reads the flag first to
 * decide whether to rebuild the image.
 */
package com.briraren.app.core.model.server

import com.briraren.app.core.util.parcelCreator

import android.os.Parcel
import android.os.Parcelable

data class SelfieResult(val image: SelfieImage? = null) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        if (image == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            image.writeToParcel(out, flags)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<SelfieResult> = object : Parcelable.Creator<SelfieResult> {
            override fun createFromParcel(source: Parcel): SelfieResult =
                SelfieResult(
                    image = if (source.readInt() == 0) null
                    else parcelCreator<SelfieImage>().createFromParcel(source)
                )

            override fun newArray(size: Int): Array<SelfieResult?> {
                return arrayOfNulls(size)
            }
        }
    }

}
