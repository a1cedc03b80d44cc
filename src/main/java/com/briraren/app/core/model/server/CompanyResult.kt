/*
 * Wraps an optional company and a status string as a BaseResponse. It parcels them in a fixed
 * order: a presence marker with the nested company, then the status.
 */
package com.briraren.app.core.model.server

import android.os.Parcel
import android.os.Parcelable

data class CompanyResult(
    private val company: Company?,
    private val status: String?
) : BaseResponse {

    constructor() : this(null, null)

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        // With marker 0 and no company, only the status string follows. The creator checks the
        // same marker before it calls Company.CREATOR.
        if (company == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            company.writeToParcel(out, flags)
        }
        out.writeString(status)
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<CompanyResult> {

            override fun createFromParcel(parcel: Parcel): CompanyResult {
                return CompanyResult(
                    if (parcel.readInt() == 0) {
                        null
                    } else {
                        Company.CREATOR.createFromParcel(parcel)
                    },
                    parcel.readString()
                )
            }

            override fun newArray(size: Int): Array<CompanyResult?> {
                return arrayOfNulls(size)
            }
        }
    }
}
