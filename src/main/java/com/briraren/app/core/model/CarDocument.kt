/*
 * Holds two nullable strings that can be passed between Android components as a Parcelable.
 */
package com.briraren.app.core.model

import android.os.Parcel
import android.os.Parcelable

class CarDocument(source: Parcel) : Parcelable {
    /**
     * Both properties are read from the Parcel in the order they are declared, so insurance comes
     * first.
     */
    var insurance: String? = source.readString()
    var registration: String? = source.readString()
    override fun describeContents(): Int {
        return 0
    }

    /**
     * The write order must match the read order in the property initializers. Swapping these lines
     * would swap the two values on the receiving side.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(insurance)
        dest.writeString(registration)
    }

    companion object {
        /**
         * JvmField makes CREATOR a static field, which is where Android looks for the Creator.
         */
        @JvmField
        val CREATOR: Parcelable.Creator<CarDocument> = object : Parcelable.Creator<CarDocument> {
            override fun createFromParcel(source: Parcel): CarDocument {
                return CarDocument(source)
            }

            override fun newArray(size: Int): Array<CarDocument?> {
                return arrayOfNulls(size)
            }
        }
    }
}
