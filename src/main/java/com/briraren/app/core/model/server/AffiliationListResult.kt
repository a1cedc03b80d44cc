/*
 * Carries an optional list of affiliations and a status string, and flattens both into an Android
 * Parcel and back. writeToParcel writes a presence flag, then the count and each item, then the
 * status. CREATOR reads the same fields in the same order, so the two sides must change together.
 */
package com.briraren.app.core.model.server

import android.os.Parcel
import android.os.Parcelable

data class AffiliationListResult(
    var affiliation: List<Affiliation>? = null,
    val status: String? = null
) : BaseResponse, Parcelable {


    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(
        out: Parcel,
        flags: Int
    ) {
        // A leading 0 marks a null list, while an empty list writes 1 and then size 0, so the two
        // stay distinct after a round trip.
        if (affiliation == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeInt(affiliation!!.size)
            for (_item in affiliation!!) {
                _item.writeToParcel(out, flags)
            }
        }
        out.writeString(status)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<AffiliationListResult> =
            object : Parcelable.Creator<AffiliationListResult> {
                override fun createFromParcel(parcel: Parcel): AffiliationListResult {
                    val affiliation: List<Affiliation>?
                    if (parcel.readInt() == 0) affiliation =
                        null else {
                        val alist = parcel.readInt()
                        affiliation = ArrayList(alist)
                        repeat(alist) {
                            // Each Affiliation is rebuilt by its own creator, which must read
                            // exactly what Affiliation.writeToParcel wrote.
                            affiliation.add(Affiliation.CREATOR.createFromParcel(parcel))
                        }
                    }
                    // status is read last because it was written after every list item.
                    return AffiliationListResult(
                        affiliation
                        , parcel.readString()
                    )
                }

                override fun newArray(size: Int): Array<AffiliationListResult?> {
                    return arrayOfNulls(size)
                }
            }
    }
}
