/*
 * Wraps a device record and a status string so they can pass between Android components as a
 * Parcel. The outer writeToParcel hands the parcel to the nested Device first and then appends the
 * status. The outer CREATOR mirrors this by letting Device.CREATOR take its two strings before it
 * reads the status.
 */
package com.briraren.app.core.model.server

import android.os.Parcel
import android.os.Parcelable

data class DeviceTokenResult(
    val device: Device,
    val status: String?
) : BaseResponse, Parcelable {

    data class Device(
        val id: String,
        val provider_token: String?
    ): Parcelable {


        override fun describeContents(): Int {
            return 0
        }

        override fun writeToParcel(
            out: Parcel,
            flags: Int
        ) {
            // id is written before provider_token, and createFromParcel reads them in this same
            // order.
            out.writeString(id)
            out.writeString(provider_token)
        }

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<Device> =
                object : Parcelable.Creator<Device> {
                    override fun createFromParcel(parcel: Parcel): Device {
                        // The first string is cast to non-null String, so a parcel holding null
                        // there fails with an exception.
                        return Device(
                            parcel.readString() as String,
                            parcel.readString()
                        )
                    }

                    override fun newArray(size: Int): Array<Device?> {
                        return arrayOfNulls(size)
                    }
                }
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(
        out: Parcel,
        flags: Int
    ) {
        device.writeToParcel(out, flags)
        out.writeString(status)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<DeviceTokenResult> =
            object : Parcelable.Creator<DeviceTokenResult> {
                override fun createFromParcel(parcel: Parcel): DeviceTokenResult {
                    // Device.CREATOR must run first because the device fields come before status
                    // in the parcel.
                    return DeviceTokenResult(
                        Device.CREATOR.createFromParcel(parcel),
                        parcel.readString()
                    )
                }

                override fun newArray(size: Int): Array<DeviceTokenResult?> {
                    return arrayOfNulls(size)
                }
            }
    }
}
