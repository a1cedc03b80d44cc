/*
 * Carries an email and an optional driver licence number, which Gson names driver_license. The
 * request is both Parcelable and Serializable.
 */
package com.briraren.app.core.model

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class ForgotPasswordRequest(
    val email: String,
    @SerializedName("driver_license") val driverLicenseNumber: String?
) : Parcelable, Serializable {

    /**
     * The email is read with !!, so a null there throws, while the licence number may be null. The
     * read order matches writeToParcel.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString()!!,
        parcel.readString()
    ) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(email)
        parcel.writeString(driverLicenseNumber)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<ForgotPasswordRequest> {
        override fun createFromParcel(parcel: Parcel): ForgotPasswordRequest {
            return ForgotPasswordRequest(parcel)
        }

        override fun newArray(size: Int): Array<ForgotPasswordRequest?> {
            return arrayOfNulls(size)
        }
    }

}
