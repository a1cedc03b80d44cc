/*
 * Carries a non-null answer string and an optional status, parcelled as two strings in that order,
 * with equals, hashCode and toString over both fields.
 */
package com.briraren.app.core.model.server

import android.os.Parcel
import android.os.Parcelable

class TalviZaCenterResult(
    val answer: String,
    val status: String?
) : Parcelable, BaseResponse {
    /**
     * A null answer in the parcel throws NullPointerException through !!, while a null status is
     * kept as null.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString()!!,
        parcel.readString()
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(answer)
        parcel.writeString(status)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<TalviZaCenterResult> {
        override fun createFromParcel(parcel: Parcel): TalviZaCenterResult {
            return TalviZaCenterResult(parcel)
        }

        override fun newArray(size: Int): Array<TalviZaCenterResult?> {
            return arrayOfNulls(size)
        }
    }

    override fun toString() =
        buildString {
            append("TalviZaCenterResult(")
            append("answer=").append(answer).append(", ")
            append("status=").append(status)
            append(")")
        }

    override fun hashCode(): Int {
        var result = answer.hashCode()
        // With a null status the hash is 31 times the answer's hash; a non-null status adds its
        // own hash to that.
        result = 31 * result + (status?.hashCode() ?: 0)
        return result
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is TalviZaCenterResult) return false
        if (answer != other.answer) return false
        if (status != other.status) return false
        return true
    }
}
