/*
 * Holds one voucher record from the server. FullVoucherInfoJsonAdapter reads it from JSON, and it
 * passes between Android components as a Parcelable. The constructor takes nine non-null strings
 * and one optional PartnerRules. writeToParcel and CREATOR.createFromParcel must handle these
 * values in the same order, because a Parcel stores no field names.
 */
package com.briraren.app.core.model.server

import android.os.Parcel
import android.os.Parcelable

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class FullVoucherInfo(
    @Json(name = "id")
    val id: String,
    @Json(name = "firstname")
    private val firstname: String,
    @Json(name = "lastname")
    private val lastname: String,
    @Json(name = "email")
    private val email: String,
    @Json(name = "code")
    private val code: String,
    @Json(name = "partner_rules")
    private val partnerRules: PartnerRules?,
    @Json(name = "start_date")
    private val startDate: String,
    @Json(name = "end_date")
    private val endDate: String,
    @Json(name = "location_id")
    private val locationId: String,
    @Json(name = "carmodel_code")
    private val carmodelCode: String,
) : Parcelable, BaseVoucherInfo() {
    /**
     * getTitle, getDescription and getCode return firstname, lastname and email;
     * FullVoucherInfoJsonAdapter.toJson writes those three keys through them, so changing a return
     * here changes the JSON written.
     */
    override fun getTitle() = firstname
    override fun getDescription() = lastname
    override fun getCode() = email
    /**
     * Returns the "code" value, while getCode returns email.
     */
    fun getCode2() = code
    fun getPartnerRules() = partnerRules
    fun getStartDate() = startDate
    fun getEndDate() = endDate
    fun getLocationId() = locationId
    fun getCarmodelCode() = carmodelCode

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        with(parcel) {
            writeString(id)
            writeString(firstname)
            writeString(lastname)
            writeString(email)
            writeString(code)
            // A presence int precedes the optional rules: 0 for null, or 1 followed by
            // PartnerRules' own parcel data, which createFromParcel reads back behind the same
            // check.
            partnerRules.let {
                if (it == null) {
                    writeInt(0)
                } else {
                    writeInt(1)
                    it.writeToParcel(parcel, flags)
                }
            }
            writeString(startDate)
            writeString(endDate)
            writeString(locationId)
            writeString(carmodelCode)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<FullVoucherInfo> {
        override fun createFromParcel(parcel: Parcel): FullVoucherInfo {
            // Reads in exactly the order writeToParcel wrote; each !! throws if a string slot held
            // null, since every string field is non-null.
            return FullVoucherInfo(
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                if (parcel.readInt() == 0) {
                    null
                } else {
                    PartnerRules.CREATOR.createFromParcel(parcel)
                },
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
            )
        }

        override fun newArray(size: Int): Array<FullVoucherInfo?> {
            return arrayOfNulls(size)
        }
    }
}
