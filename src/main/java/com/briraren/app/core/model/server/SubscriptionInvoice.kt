/*
 * Models one subscription invoice that Gson binds from JSON and that can be written to Android
 * Parcels. Gson binds each property through its SerializedName key, so changing a JSON key needs
 * only the annotation changed; the Kotlin names and the alias getters exist for callers.
 * writeToParcel and the Parcel constructor walk all fourteen fields in the same fixed order, with
 * the nested UserSubscription written and read inline in the eleventh slot. Adding or moving a
 * field therefore means editing both in step. equals, hashCode and toString also cover every
 * field.
 */
package com.briraren.app.core.model.server

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import org.joda.time.DateTime

class SubscriptionInvoice(
    @SerializedName("charged_months")
    val chargedMonths: Int,
    @SerializedName("created_at")
    val createdOn: DateTime,
    @SerializedName("currency_code")
    val currencyCode: String,
    @SerializedName("end_date")
    val endDate: DateTime,
    @SerializedName("id")
    val id: String,
    @SerializedName("invoice_id")
    val invoiceId: String,
    @SerializedName("min_month_commitment")
    val minMonthCommitment: Int,
    @SerializedName("processed_at")
    val processedOn: DateTime,
    @SerializedName("start_date")
    val startDate: DateTime,
    @SerializedName("status")
    val status: String,
    @SerializedName("subscription_user")
    val userSubscription: UserSubscription,
    @SerializedName("total")
    val total: Int,
    @SerializedName("updated_at")
    val updatedOn: DateTime,
    @SerializedName("url")
    val pdfUrl: String
) : Parcelable {
    /**
     * These are read-only aliases: amount, currency and url return total, currencyCode and pdfUrl
     * unchanged.
     */
    val amount: Int get() = total
    val currency: String get() = currencyCode
    val url: String get() = pdfUrl
    /** The invoice date (when it was issued). */
    @get:JvmName("dateValue")
    val date: DateTime get() = createdOn
    /**
     * Returns createdOn, the same value as the date property; from Java, the JvmName annotation
     * names the property getter dateValue().
     */
    fun date(): DateTime = createdOn

    /**
     * Reads fields in the same order writeToParcel writes them. Any null string fails its !! and
     * any null timestamp fails its DateTime cast, so every field must be present in the parcel.
     */
    constructor(parcel: Parcel) : this(
        parcel.readInt(),
        parcel.readSerializable() as DateTime,
        parcel.readString()!!,
        parcel.readSerializable() as DateTime,
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readInt(),
        parcel.readSerializable() as DateTime,
        parcel.readSerializable() as DateTime,
        parcel.readString()!!,
        UserSubscription.CREATOR.createFromParcel(parcel),
        parcel.readInt(),
        parcel.readSerializable() as DateTime,
        parcel.readString()!!
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(chargedMonths)
        parcel.writeSerializable(createdOn)
        parcel.writeString(currencyCode)
        parcel.writeSerializable(endDate)
        parcel.writeString(id)
        parcel.writeString(invoiceId)
        parcel.writeInt(minMonthCommitment)
        parcel.writeSerializable(processedOn)
        parcel.writeSerializable(startDate)
        parcel.writeString(status)
        // The nested subscription writes its own fields into the same parcel here, between status
        // and total. The constructor hands the parcel to UserSubscription.CREATOR at the matching
        // point.
        userSubscription.writeToParcel(parcel, flags)
        parcel.writeInt(total)
        parcel.writeSerializable(updatedOn)
        parcel.writeString(pdfUrl)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<SubscriptionInvoice> {
        override fun createFromParcel(parcel: Parcel): SubscriptionInvoice {
            return SubscriptionInvoice(parcel)
        }

        override fun newArray(size: Int): Array<SubscriptionInvoice?> {
            return arrayOfNulls(size)
        }
    }

    override fun toString() =
        buildString {
            append("SubscriptionInvoice(")
            append("chargedMonths=").append(chargedMonths).append(", ")
            append("createdOn=").append(createdOn).append(", ")
            append("currencyCode=").append(currencyCode).append(", ")
            append("endDate=").append(endDate).append(", ")
            append("id=").append(id).append(", ")
            append("invoiceId=").append(invoiceId).append(", ")
            append("minMonthCommitment=").append(minMonthCommitment).append(", ")
            append("processedOn=").append(processedOn).append(", ")
            append("startDate=").append(startDate).append(", ")
            append("status=").append(status).append(", ")
            append("userSubscription=").append(userSubscription).append(", ")
            append("total=").append(total).append(", ")
            append("updatedOn=").append(updatedOn).append(", ")
            append("pdfUrl=").append(pdfUrl)
            append(")")
        }

    override fun hashCode(): Int {
        // The hash starts from chargedMonths itself and folds in each later field with a factor of
        // 31; Int fields are added directly rather than through hashCode.
        var result = chargedMonths
        result = 31 * result + createdOn.hashCode()
        result = 31 * result + currencyCode.hashCode()
        result = 31 * result + endDate.hashCode()
        result = 31 * result + id.hashCode()
        result = 31 * result + invoiceId.hashCode()
        result = 31 * result + minMonthCommitment
        result = 31 * result + processedOn.hashCode()
        result = 31 * result + startDate.hashCode()
        result = 31 * result + status.hashCode()
        result = 31 * result + userSubscription.hashCode()
        result = 31 * result + total
        result = 31 * result + updatedOn.hashCode()
        result = 31 * result + pdfUrl.hashCode()
        return result
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is SubscriptionInvoice) return false
        if (chargedMonths != other.chargedMonths) return false
        // Joda DateTime equality compares both the instant and the chronology, so the same moment
        // in different time zones makes two invoices unequal.
        if (createdOn != other.createdOn) return false
        if (currencyCode != other.currencyCode) return false
        if (endDate != other.endDate) return false
        if (id != other.id) return false
        if (invoiceId != other.invoiceId) return false
        if (minMonthCommitment != other.minMonthCommitment) return false
        if (processedOn != other.processedOn) return false
        if (startDate != other.startDate) return false
        if (status != other.status) return false
        if (userSubscription != other.userSubscription) return false
        if (total != other.total) return false
        if (updatedOn != other.updatedOn) return false
        if (pdfUrl != other.pdfUrl) return false
        return true
    }
}
