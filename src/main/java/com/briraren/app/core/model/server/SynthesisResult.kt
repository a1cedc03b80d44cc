/*
 * Wraps a Synthesis with an optional status string as a BaseResponse and carries both through a
 * Parcel, the Synthesis first and the status after it.
 */
package com.briraren.app.core.model.server

import android.os.Parcel
import android.os.Parcelable

data class SynthesisResult(
    val synthesis: Synthesis,
    val status: String?
) : BaseResponse {

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // The Synthesis is written inline first, so createFromParcel must rebuild it before
        // reading the status; a null status survives the writeString and readString round trip.
        synthesis.writeToParcel(dest, flags)
        dest.writeString(status)
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<SynthesisResult> {
            override fun createFromParcel(parcel: Parcel): SynthesisResult {
                return SynthesisResult(
                    Synthesis.CREATOR.createFromParcel(parcel),
                    parcel.readString()
                )
            }

            override fun newArray(size: Int): Array<SynthesisResult?> {
                return arrayOfNulls(size)
            }
        }
    }
}
