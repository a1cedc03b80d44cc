/*
 * Holds a server summary of active and inactive credits, read from JSON through the serialized
 * names and passed between Android components as a Parcelable. Each list is parcelled as its size
 * followed by its elements, so createFromParcel must read the fields in exactly the order
 * writeToParcel writes them.
 */
package com.briraren.app.core.model.server

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class AllCreditStatus(
        @SerializedName("active_credits")
        val activeCredits: List<CreditDetail> = emptyList(),
        @SerializedName("active_credits_count")
        val activeCreditsCount: Int = 0,
        @SerializedName("amount")
        val amount: Int = 0,
        @SerializedName("unactive_credits")
        val inactiveCredits: List<CreditDetail> = emptyList(),
        @SerializedName("unactive_credits_count")
        val inactiveCreditsCount: Int = 0
) : Parcelable {
    /**
     * True only when both lists are empty, whatever the count and amount fields hold, so a status
     * with activeCreditsCount 3 but no list entries still counts as empty.
     */
    fun isEmpty() = activeCredits.isEmpty() && inactiveCredits.isEmpty()

    companion object CREATOR : Parcelable.Creator<AllCreditStatus> {
        override fun createFromParcel(source: Parcel): AllCreditStatus {
            return AllCreditStatus(
                    ArrayList<CreditDetail>().apply {
                        // The leading int is the element count written by writeToParcel; each
                        // CreditDetail then reads its own fields from the same parcel position.
                        repeat(source.readInt()) {
                            add(CreditDetail.CREATOR.createFromParcel(source))
                        }
                    },
                    source.readInt(),
                    source.readInt(),
                    ArrayList<CreditDetail>().apply {
                        repeat(source.readInt()) {
                            add(CreditDetail.CREATOR.createFromParcel(source))
                        }
                    },
                    source.readInt()
            )
        }

        override fun newArray(size: Int): Array<AllCreditStatus?> {
            return arrayOfNulls(size)
        }
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(activeCredits.size)
        activeCredits.forEach { it.writeToParcel(dest, flags) }
        // The count fields are written apart from the list sizes, so both come back unchanged even
        // when they differ.
        dest.writeInt(activeCreditsCount)
        dest.writeInt(amount)
        dest.writeInt(inactiveCredits.size)
        inactiveCredits.forEach { it.writeToParcel(dest, flags) }
        dest.writeInt(inactiveCreditsCount)
    }

    override fun describeContents(): Int {
        return 0
    }
}
