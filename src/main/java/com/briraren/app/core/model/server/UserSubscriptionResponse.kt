/*
 * Wraps the server's subscription answer, which Gson reads from the key "subscriptionuser". It
 * parcels the nested UserSubscription followed by the status string.
 */
package com.briraren.app.core.model.server

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class UserSubscriptionResponse(
    @SerializedName("subscriptionuser")
    val userSubscription: UserSubscription,
    private val status: String?,
) : Parcelable, BaseResponse {

    /**
     * Returns the same object as userSubscription, so either name can be used.
     */
    val subscription: UserSubscription get() = userSubscription

    /**
     * Reads in writeToParcel's order: the nested subscription consumes its own fields first, and
     * the status string follows.
     */
    constructor(parcel: Parcel) : this(
        UserSubscription.CREATOR.createFromParcel(parcel),
        parcel.readString(),
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        userSubscription.writeToParcel(parcel, flags)
        parcel.writeString(status)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<UserSubscriptionResponse> {
        override fun createFromParcel(parcel: Parcel): UserSubscriptionResponse {
            return UserSubscriptionResponse(parcel)
        }

        override fun newArray(size: Int): Array<UserSubscriptionResponse?> {
            return arrayOfNulls(size)
        }
    }
}
