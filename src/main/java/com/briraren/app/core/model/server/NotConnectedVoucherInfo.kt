/*
 * Voucher data with five required strings, filled from same-named JSON keys by a Moshi-generated
 * adapter and passed around as a Parcelable. The BaseVoucherInfo accessors are served from the
 * person fields: title from firstname, description from lastname and code from email. The code
 * field itself is reachable only through getCode3. equals, hashCode and toString cover all five
 * fields.
 */
package com.briraren.app.core.model.server

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class NotConnectedVoucherInfo(
    @Json(name = "id")
    private val id: String,
    @Json(name = "firstname")
    private val firstname: String,
    @Json(name = "lastname")
    private val lastname: String,
    @Json(name = "email")
    private val email: String,
    @Json(name = "code")
    private val code: String
) : BaseVoucherInfo() {

    fun getId(): String = id

    fun getCode3(): String = code

    override fun getTitle(): String = firstname

    override fun getDescription(): String = lastname

    override fun getCode(): String = email

    /**
     * Folds the five hashes in declaration order with multiplier 31, so objects that are equal
     * under equals get the same hash.
     */
    override fun hashCode(): Int =
        (((((this.id.hashCode() * 31 + this.firstname.hashCode()) * 31 + this.lastname.hashCode()) * 31 + this.email.hashCode()) * 31) + this.code.hashCode())

    override fun toString(): String =
        "NotConnectedVoucherInfo(id=$id, firstname=$firstname, lastname=$lastname, email=$email, code=$code)"

    override fun describeContents(): Int = 0

    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }
        if (other !is NotConnectedVoucherInfo) {
            return false
        }
        if (this.id != other.id) {
            return false
        }
        if (this.firstname != other.firstname) {
            return false
        }
        if (this.lastname != other.lastname) {
            return false
        }
        if (this.email != other.email) {
            return false
        }
        if (this.code != other.code) {
            return false
        }
        return true
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        // This field order must match the five readString calls in CREATOR, since a Parcel holds
        // values by position only.
        out.writeString(this.id)
        out.writeString(this.firstname)
        out.writeString(this.lastname)
        out.writeString(this.email)
        out.writeString(this.code)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<NotConnectedVoucherInfo> = object : Parcelable.Creator<NotConnectedVoucherInfo> {
            override fun createFromParcel(parcel: Parcel): NotConnectedVoucherInfo =
                NotConnectedVoucherInfo(parcel.readString()!!, parcel.readString()!!,
                    parcel.readString()!!, parcel.readString()!!, parcel.readString()!!)

            override fun newArray(size: Int): Array<NotConnectedVoucherInfo?> = arrayOfNulls(size)
        }
    }
}
