/*
 * Holds one credit entry decoded from the server's JSON: amounts, currency, label, optional
 * redemptions and optional issue and expiry dates. It travels between Android components as a
 * Parcelable. The secondary constructor reads fields in exactly the order writeToParcel writes
 * them, so both must change together. CREATOR is the entry point the platform calls to rebuild an
 * instance.
 */
package com.briraren.app.core.model.server

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import org.joda.time.DateTime

data class CreditDetail(
    @SerializedName("amount") val totalAmount: Int,
    @SerializedName("burnt") private val amountUsed: Int,
    @SerializedName("currency") val currency: String,
    @SerializedName("id") val id: String,
    @SerializedName("issued_at") private val issuedAt: DateTime?,
    @SerializedName("label") val label: String,
    @SerializedName("redemptions") val redemptions: List<Redemption>?,
    @SerializedName("remaining") val remainingAmount: Int,
    @SerializedName("type") val type: String,
    @SerializedName("user_id") private val userId: String,
    @SerializedName("expired_at") val expiredAt: DateTime?
) : Parcelable {
    /**
     * Strings read with !! must have been written non-null, since a null there throws a
     * NullPointerException. The dates are read back with a cast, so a null date stays null.
     */
    constructor(parcel: Parcel) : this(
        parcel.readInt(),
        parcel.readInt(),
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readSerializable() as DateTime?,
        parcel.readString()!!,
        // A 0 flag marks a null list; otherwise the size and the items follow
        if (parcel.readInt() == 0) {
            null
        } else {
            // The size is read first so the list can be sized up front and each item rebuilt in
            // turn by Redemption's CREATOR.
            val size = parcel.readInt()
            ArrayList<Redemption>(size).apply {
                repeat(size) { add(Redemption.CREATOR.createFromParcel(parcel)) }
            }
        },
            parcel.readInt(),
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readSerializable() as DateTime?,
    ) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(totalAmount)
        parcel.writeInt(amountUsed)
        parcel.writeString(currency)
        parcel.writeString(id)
        parcel.writeSerializable(issuedAt)
        parcel.writeString(label)
        // A local copy gives the null check and the loop one stable reference.
        val redemptions = redemptions
        if (redemptions == null) {
            parcel.writeInt(0)
        } else {
            // The layout is a presence flag of 1, then the size, then each item. For example, two
            // redemptions write 1, 2, item, item, which mirrors the reader.
            parcel.writeInt(1)
            parcel.writeInt(redemptions.size)
            for (redemption in redemptions) {
                redemption.writeToParcel(parcel, flags)
            }
        }
        parcel.writeInt(remainingAmount)
        parcel.writeString(type)
        parcel.writeString(userId)
        parcel.writeSerializable(expiredAt)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<CreditDetail> {
        override fun createFromParcel(parcel: Parcel): CreditDetail {
            return CreditDetail(parcel)
        }

        override fun newArray(size: Int): Array<CreditDetail?> {
            return arrayOfNulls(size)
        }
    }

}
