/*
 * Describes one project with four required strings taken from same-named JSON fields, written to
 * an Android Parcel in the order description, id, name, title.
 */
package com.briraren.app.core.model.server

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

data class SollaLorProject(
    @SerializedName("description") val description: String,
    @SerializedName("id") val id: String,
    @SerializedName("name") val name: String,
    @SerializedName("title") val title: String
): Parcelable {

    override fun describeContents(): Int = 0

    override fun writeToParcel(out: Parcel, flags: Int) = with(out) {
        writeString(description)
        writeString(id)
        writeString(name)
        writeString(title)
    }

    companion object CREATOR : Parcelable.Creator<SollaLorProject> {
        override fun createFromParcel(parcel: Parcel): SollaLorProject =
            with(parcel) {
                // Reads follow the write order and the constructor's parameter order; each !!
                // throws NullPointerException if a string comes back null.
                SollaLorProject(
                    readString()!!,
                    readString()!!,
                    readString()!!,
                    readString()!!
                )
            }

        override fun newArray(size: Int): Array<SollaLorProject?> = arrayOfNulls(size)
    }
}
