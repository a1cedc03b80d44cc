/*
 * Wraps a list of history elements and has both a Moshi-generated adapter and a hand-written
 * Parcelable form that stores the count followed by each element.
 */
package com.briraren.app.core.model

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class TalviZaCenterHistoryRequest(
    val history: List<TalviZaCenterHistoryElement>
) : Parcelable {

    override fun writeToParcel(out: Parcel, flags: Int) {
        // The count goes first because createFromParcel reads it to learn how many elements
        // follow.
        out.writeInt(history.size)
        history.forEach {
            it.writeToParcel(out, flags)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<TalviZaCenterHistoryRequest> {
        override fun createFromParcel(parcel: Parcel): TalviZaCenterHistoryRequest {
            val history = arrayListOf<TalviZaCenterHistoryElement>()
            // Each element is read with the element's own creator, matching the per-element
            // writeToParcel above; an empty list writes and reads a count of 0.
            repeat(parcel.readInt()) {
                history.add(
                    TalviZaCenterHistoryElement.CREATOR.createFromParcel(parcel)
                )
            }
            return TalviZaCenterHistoryRequest(history)
        }

        override fun newArray(size: Int): Array<TalviZaCenterHistoryRequest?> {
            return arrayOfNulls(size)
        }
    }
}
