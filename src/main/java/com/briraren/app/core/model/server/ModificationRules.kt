/*
 * Groups an end date rule and a mileage package, and offers camel-case accessors over the
 * snake-case fields. Parcelling nests both children in order, end date first, and reading them
 * back needs the same order.
 */
package com.briraren.app.core.model.server

import android.os.Parcel
import android.os.Parcelable

import org.joda.time.DateTime

data class ModificationRules(
        val end_date: EndDate,
        val mileage_package: MileagePackage
): Parcelable {
    val mileagePackage: MileagePackage get() = mileage_package
    /**
     * Both maxExtensionDate and endDate return end_date.max, so they always give the same value.
     */
    val maxExtensionDate: DateTime get() = end_date.max
    val endDate: DateTime
        get() = end_date.max

    override fun writeToParcel(out: Parcel, flags: Int) {
        end_date.writeToParcel(out, flags)
        mileage_package.writeToParcel(out, flags)
    }

    override fun describeContents(): Int = 0

    companion object CREATOR: Parcelable.Creator<ModificationRules> {
        override fun createFromParcel(parcel: Parcel): ModificationRules
            = ModificationRules(
                EndDate.CREATOR.createFromParcel(parcel),
                MileagePackage.CREATOR.createFromParcel(parcel)
        )

        override fun newArray(size: Int): Array<ModificationRules?> = arrayOfNulls(size)
    }
}
