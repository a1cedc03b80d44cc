/*
 * Wraps a server reply about a device, pairing a Device (id and optional provider_token) with a
 * status string, and packs both into a Parcel. The Device's fields go first and status last, so
 * DeviceResult's CREATOR delegates to Device.CREATOR before reading status.
 */
package com.briraren.app.core.model.server

import android.os.Parcel
import android.os.Parcelable

data class DeviceResult(
    val device: Device,
    private val status: String?
) : BaseResponse {

    data class Device(val id: String, val provider_token: String?) : Parcelable {
        companion object {
            @JvmField
            val CREATOR = object : Parcelable.Creator<Device> {
                // id is read with !!, so a parcel holding null in that slot throws a
                // NullPointerException.
                override fun createFromParcel(parcel: Parcel): Device = Device(parcel.readString()!!, parcel.readString())
                override fun newArray(size: Int): Array<Device?> = arrayOfNulls(size)
            }
        }

        override fun writeToParcel(out: Parcel, flags: Int) {
            out.writeString(id)
            out.writeString(provider_token)
        }

        override fun describeContents(): Int = 0
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<DeviceResult> {
            override fun createFromParcel(parcel: Parcel): DeviceResult = DeviceResult(Device.CREATOR.createFromParcel(parcel), parcel.readString())
            override fun newArray(size: Int): Array<DeviceResult?> = arrayOfNulls(size)
        }
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        // Writes the Device's fields first, the order DeviceResult's CREATOR reads them back.
        device.writeToParcel(out, flags)
        out.writeString(status)
    }

    override fun describeContents(): Int = 0
}
