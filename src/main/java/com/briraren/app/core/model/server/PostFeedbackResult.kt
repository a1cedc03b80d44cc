/*
 * Wraps a feedback result and an optional status from a server response, with the JSON key set for
 * Gson. Both are carried through a Parcel in the order feedback then status.
 */
package com.briraren.app.core.model.server

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

data class PostFeedbackResult(
    @SerializedName("vehicle_feedback")
    val vehicleFeedback: FeedbackResult,
    val status: String?
) : BaseResponse {
    /**
     * readParcelable needs the class loader of FeedbackResult to find its creator, and the !!
     * throws if the stored value was null.
     */
    constructor(parcel: Parcel) : this(
        parcel.readParcelable<FeedbackResult>(FeedbackResult::class.java.classLoader)!!,
        parcel.readString()
    ) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeParcelable(vehicleFeedback, flags)
        parcel.writeString(status)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<PostFeedbackResult> {
        override fun createFromParcel(parcel: Parcel): PostFeedbackResult {
            return PostFeedbackResult(parcel)
        }

        override fun newArray(size: Int): Array<PostFeedbackResult?> {
            return arrayOfNulls(size)
        }
    }
}
