/*
 * Carries an optional contact list, a confirmation message and a status as a server response and
 * makes them Parcelable. The list is written as a presence flag, then a count, then each element,
 * followed by the two strings. The Parcel constructor reads that layout back in the same order,
 * and the no-argument constructor builds an instance with every field null.
 */
package com.briraren.app.core.model.server

import android.os.Parcel
import android.os.Parcelable
import com.briraren.app.core.model.VirtuoContact

data class VirtuoContactResult(
    val contacts: List<VirtuoContact>?,
    val confirmation_message: String?,
    val status: String?
) : BaseResponse, Parcelable {
    constructor() : this(null, null, null)
    /**
     * Exposes confirmation_message under a camel-case name without storing a second copy.
     */
    val confirmationMessage: String? get() = confirmation_message

    /**
     * The elements are collected into a list of nullable items and then cast, and that cast is not
     * checked at runtime, hence the suppression.
     */
    @Suppress("UNCHECKED_CAST")
    constructor(parcel: Parcel) : this(
        parcel.readInt().let {
            if (it == 0) null else {
                val size = parcel.readInt()
                val list = ArrayList<VirtuoContact?>(size)
                for (index in 0 until size) {
                    // Each element is read with this class's class loader, because writeParcelable
                    // records the element's class name, which readParcelable needs to find the
                    // right creator.
                    list.add(parcel.readParcelable(VirtuoContactResult::class.java.classLoader))
                }
                list as List<VirtuoContact>
            }
        },
        parcel.readString(),
        parcel.readString()
    )

    override fun writeToParcel(out: Parcel, flags: Int) {
        // With two contacts, for example, the parcel holds 1, 2, the two contacts, then the
        // message and the status.
        contacts?.let {
            // presence flag, then element count, then the elements
            out.writeInt(1)
            out.writeInt(it.size)
            it.forEach { item -> out.writeParcelable(item, flags) }
        } ?: out.writeInt(0)
        out.writeString(confirmation_message)
        out.writeString(status)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField
        val CREATOR = Creator()
    }

    class Creator : Parcelable.Creator<VirtuoContactResult> {
        override fun createFromParcel(parcel: Parcel): VirtuoContactResult {
            return VirtuoContactResult(parcel)
        }

        override fun newArray(size: Int): Array<VirtuoContactResult?> {
            return arrayOfNulls(size)
        }
    }
}
