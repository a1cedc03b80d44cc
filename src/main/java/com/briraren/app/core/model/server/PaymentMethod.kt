/*
 * Describes one payment option returned by the server, where type and code decide which provider
 * flow applies. It is Parcelable, through a field order shared by writeToParcel and the parcel
 * constructor, and it is also Serializable.
 */
package com.briraren.app.core.model.server

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

import java.io.Serializable

class PaymentMethod(val type: String, @SerializedName("gateway_id") val gatewayId: String?, val label: String?, val code: String, @SerializedName("is_default") val isDefault: Boolean = false) : Parcelable, Serializable {

    /**
     * Matches on type only, unlike isGooglePay, which accepts its marker in either type or code.
     */
    val isProcessOutApm: Boolean
        get() = "processout_apm" == type


    val isGooglePay: Boolean
        get() = "google_pay" == type || "google_pay" == code

    /**
     * Matches on code only, against the companion constant.
     */
    val isPaypal: Boolean
        get() = PAYPAL_CODE == code

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(type)
        parcel.writeString(gatewayId)
        parcel.writeString(label)
        parcel.writeString(code)
        // The parcel constructor treats only 1 as true.
        parcel.writeInt(if (isDefault) 1 else 0)
    }

    companion object CREATOR : Parcelable.Creator<PaymentMethod> {
        private const val PAYPAL_CODE = "paypal"

        override fun createFromParcel(parcel: Parcel): PaymentMethod {
            return PaymentMethod(parcel)
        }

        override fun newArray(size: Int): Array<PaymentMethod?> {
            return arrayOfNulls(size)
        }
    }

    /**
     * A null type or code in the parcel throws through !!.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString()!!,
        parcel.readString(),
        parcel.readString(),
        parcel.readString()!!,
        parcel.readInt() == 1,
    )

    /**
     * isDefault is not compared, so two methods that differ only in that flag are equal and hash
     * alike.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is PaymentMethod) return false
        if (type != other.type) return false
        if (gatewayId != other.gatewayId) return false
        if (label != other.label) return false
        return code == other.code
    }

    override fun hashCode(): Int {
        var result = type.hashCode()
        result = 31 * result + (gatewayId?.hashCode() ?: 0)
        result = 31 * result + (label?.hashCode() ?: 0)
        result = 31 * result + code.hashCode()
        return result
    }

    override fun toString(): String {
        return "PaymentMethod(type=$type, gatewayId=$gatewayId, label=$label, code=$code)"
    }
}
