package com.briraren.app.core.model.server

import android.os.Parcel
import android.os.Parcelable
import com.briraren.app.core.model.Credit

/**
 * Represents the answer of the credit list fetching
 *
 * @property credits the list of the user credits
 * @property amount the total sum of all the credits
 * @property count the number of credits in the list
 */
data class CreditsResult(
    val credits: List<Credit>,
    val amount: Int,
    val count: Int,
    val status: String?
) : BaseResponse, Parcelable {


    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(
        out: Parcel,
        flags: Int
    ) {
        // credits is never null, so unlike AffiliationListResult no presence flag comes before the
        // size.
        out.writeInt(credits.size)
        for (_item in credits) {
            _item.writeToParcel(out, flags)
        }
        // amount and count are stored on their own and are not recomputed from the list. They must
        // be read back in this order.
        out.writeInt(amount)
        out.writeInt(count)
        out.writeString(status)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<CreditsResult> =
            object : Parcelable.Creator<CreditsResult> {
                override fun createFromParcel(parcel: Parcel): CreditsResult {
                    val credits: List<Credit>
                    val clist = parcel.readInt()
                    credits = ArrayList(clist)
                    repeat(clist) {
                        credits.add(Credit.CREATOR.createFromParcel(parcel))
                    }
                    // Kotlin evaluates the arguments left to right, so the two readInt calls
                    // return amount first and then count, matching the write order.
                    return CreditsResult(
                        credits,
                        parcel.readInt(),
                        parcel.readInt(),
                        parcel.readString()
                    )
                }

                override fun newArray(size: Int): Array<CreditsResult?> {
                    return arrayOfNulls(size)
                }
            }
    }
}
