/*
 * Describes a credit entry as an amount, a label, an issue time and a type, and can be sent
 * through a Parcel. Writing and reading use the same field order.
 */
package com.briraren.app.core.model

import android.os.Parcel
import android.os.Parcelable
import org.joda.time.DateTime

data class Credit(
  val amount: Int,
  val label: String,
  val issued_at: DateTime,
  val type: String
) : Parcelable
{
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        with(out) {
            writeInt(amount)
            writeString(label)
            // DateTime travels as a Serializable, and the Creator casts it back when reading.
            writeSerializable(issued_at)
            writeString(type)
        }
    }

    class Creator : Parcelable.Creator<Credit> {
        /**
         * The non-null assertions throw if the Parcel holds null for label or type. The cast
         * throws if the Serializable is not a DateTime.
         */
        override fun createFromParcel(parcel: Parcel): Credit {
            return Credit(
                amount = parcel.readInt(),
                label = parcel.readString()!!,
                issued_at = parcel.readSerializable() as DateTime,
                type = parcel.readString()!!
            )
        }

        override fun newArray(size: Int): Array<Credit?> = arrayOfNulls(size)
    }
    companion object {
        const val AFFILIATION = "affiliation"
        const val SPONSORSHIP = "sponsorship"
        const val RENTAL = "rental"
        @JvmField val CREATOR: Parcelable.Creator<Credit> = Creator()
    }
}
