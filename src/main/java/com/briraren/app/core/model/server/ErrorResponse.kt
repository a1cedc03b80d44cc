/*
 * Models a server error body, gives alias getters for its fields and writes it into an Android
 * Parcel. writeToParcel writes the fields in declaration order. The nullable error_data map is
 * written as a presence flag, a count and key-value pairs, and the CREATOR reads the same sequence
 * back.
 */
package com.briraren.app.core.model.server

import android.os.Parcel
import android.os.Parcelable

data class ErrorResponse(
    val error: String,
    val error_code: String?,
    val error_data: HashMap<String, String>?,
    val decline_code: String?,
    val warning: String?,
    val notification: String?,
    val status: String?
) : BaseResponse {
    // The names under which the error interceptor and APIException read these fields.
    val code: String? get() = error_code
    val message: String get() = error
    val extras: Map<String, String>? get() = error_data
    /**
     * extras and errorData return the same error_data map under two names.
     */
    val errorData: Map<String, String>? get() = error_data


    // --------------------------------------------------------------
    // ----------- Parcelable stuff // Don't touch it pls -----------
    // --------------------------------------------------------------
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(error)
        out.writeString(error_code)
        // A 0 flag marks a null map and a 1 marks a present one, so an empty map writes 1 then 0
        // and is read back as empty, not null.
        if (error_data == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeInt(error_data.size)
            error_data.forEach {
                out.writeString(it.key)
                out.writeString(it.value)
            }
        }

        out.writeString(decline_code)
        out.writeString(warning)
        out.writeString(notification)
        out.writeString(status)
    }

    companion object {
        private const val STATUS_OK = "ok"

        @JvmField
        val CREATOR: Parcelable.Creator<ErrorResponse> = object : Parcelable.Creator<ErrorResponse> {
            override fun createFromParcel(parcel: Parcel): ErrorResponse {
                return ErrorResponse(
                    parcel.readString()!!,
                    parcel.readString(),
                    if (parcel.readInt() == 0) {
                        null
                    } else {
                        val size = parcel.readInt()
                        HashMap<String, String>(size).apply {
                            for (i in 0 until size) {
                                // Arguments are evaluated left to right, so the first readString
                                // is the key. For a size of 2 the loop reads four strings.
                                put(parcel.readString()!!, parcel.readString()!!)
                            }
                        }
                    },
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString()
                )
            }
            override fun newArray(size: Int) = arrayOfNulls<ErrorResponse?>(size)
        }
    }
}
