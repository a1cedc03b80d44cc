/*
 * Describes a fragment to show: the name of its class, optional arguments and a flag for a delay
 * before the change. It can be written to a Parcel and rebuilt from one by hand. writeToParcel and
 * CREATOR must write and read the three fields in the same order, or the values shift into the
 * wrong slots. Bundle does not override equals, so two events with equal-looking arguments compare
 * unequal unless they share the same Bundle.
 */
package com.briraren.app.core.bus.event

import android.os.Bundle
import android.os.Parcel
import android.os.Parcelable

data class MakeBookingContainerEvent(
    val fragmentClassName: String,
    val arguments: Bundle?,
    val hasDelayBeforeChangingFragment: Boolean
) : Parcelable {
    /**
     * Returns 0 because no file descriptors are written.
     */
    override fun describeContents() = 0

    /**
     * Write order is string, bundle, then int; createFromParcel reads in exactly this order.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(fragmentClassName)
        out.writeBundle(arguments)
        // The Boolean is stored as an int: true becomes 1 and false becomes 0.
        out.writeInt(if (hasDelayBeforeChangingFragment) 1 else 0)
    }

    /**
     * Android finds the creator through this static CREATOR field.
     */
    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<MakeBookingContainerEvent> = object : Parcelable.Creator<MakeBookingContainerEvent> {
            // The !! holds because writeToParcel always writes a non-null name. Passing this
            // class's loader lets Parcelable values inside the bundle be unmarshalled. Any
            // non-zero int reads back as true.
            override fun createFromParcel(parcel: Parcel): MakeBookingContainerEvent = MakeBookingContainerEvent(
            fragmentClassName = parcel.readString()!!,
                arguments = parcel.readBundle(MakeBookingContainerEvent::class.java.classLoader),
            hasDelayBeforeChangingFragment = parcel.readInt() != 0)

            // Returns an array of the given size, every slot null.
            override fun newArray(size: Int): Array<MakeBookingContainerEvent?> = arrayOfNulls(size)
        }
    }
}
