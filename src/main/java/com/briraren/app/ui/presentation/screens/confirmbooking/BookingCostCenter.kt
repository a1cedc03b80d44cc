/*
 * Carries a booking's optional cost center and travel reason between Android components as a
 * Parcelable, and tells whether that cost center is both enabled and required.
 */
package com.briraren.app.ui.presentation.screens.confirmbooking

import android.os.Parcel
import android.os.Parcelable

import com.briraren.app.core.model.server.User

data class BookingCostCenter(
    val costCenter: User.V4BCostCenter?,
    var travelReason: String?,
) : Parcelable {

    /**
     * Reads in the same order writeToParcel writes: an int flag, then the cost center only when
     * the flag is nonzero, then the reason.
     */
    constructor(parcel: Parcel) : this(
        costCenter = if (parcel.readInt() == 0) null else User.V4BCostCenter.CREATOR.createFromParcel(parcel),
        travelReason = parcel.readString(),
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // A leading flag marks whether a cost center follows
        if (costCenter == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            costCenter.writeToParcel(parcel, flags)
        }
        parcel.writeString(travelReason)
    }

    override fun describeContents(): Int {
        return 0
    }

    fun isValid(): Boolean {
        // A null cost center gives false, because the safe call makes the left side false and &&
        // stops before isRequired is reached.
        return costCenter?.isEnabled() == true && costCenter.isRequired()
    }

    companion object CREATOR : Parcelable.Creator<BookingCostCenter> {
        override fun createFromParcel(parcel: Parcel): BookingCostCenter {
            return BookingCostCenter(parcel)
        }

        override fun newArray(size: Int): Array<BookingCostCenter?> {
            return arrayOfNulls(size)
        }
    }
}
