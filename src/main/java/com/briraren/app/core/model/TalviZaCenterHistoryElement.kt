/*
 * Holds one history entry made of content and role text, parcelled by hand and given a
 * Moshi-generated JSON adapter.
 */
package com.briraren.app.core.model

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
class TalviZaCenterHistoryElement(
    val content: String,
    val role: String
) : Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.apply {
            writeString(content)
            writeString(role)
        }
    }

    companion object CREATOR : Parcelable.Creator<TalviZaCenterHistoryElement> {
        override fun createFromParcel(parcel: Parcel): TalviZaCenterHistoryElement {
            // Reads back in the order writeToParcel wrote, content then role; a null string in the
            // parcel throws here.
            return TalviZaCenterHistoryElement(parcel.readString()!!, parcel.readString()!!)
        }

        override fun newArray(size: Int): Array<TalviZaCenterHistoryElement?> {
            return arrayOfNulls(size)
        }
    }
}
