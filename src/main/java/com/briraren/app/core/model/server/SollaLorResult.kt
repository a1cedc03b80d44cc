/*
 * Holds the SollaLorProject entries the server returns under carbonoffsetprojects, plus a status.
 * It flattens them into an Android Parcel as a count, each project, then status.
 */
package com.briraren.app.core.model.server

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

data class SollaLorResult(
    @SerializedName("carbonoffsetprojects") val sollaLorProjects: List<SollaLorProject>,
    val status: String?
) : BaseResponse {

    override fun writeToParcel(out: Parcel, flags: Int) = with(out) {
        writeInt(sollaLorProjects.size)
        for (sollaLor in sollaLorProjects) {
            sollaLor.writeToParcel(out, flags)
        }

        writeString(status)
    }

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<SollaLorResult> {
        override fun createFromParcel(parcel: Parcel): SollaLorResult = with(parcel) {
            val sollaLorProjects = mutableListOf<SollaLorProject>()

            // readInt is evaluated once for the range; each SollaLorProject.CREATOR call consumes
            // four strings, so a count of 3 reads twelve strings before status.
            for (i in 0 until readInt()) {
                SollaLorProject.CREATOR.createFromParcel(parcel).let(sollaLorProjects::add)
            }

            SollaLorResult(
                sollaLorProjects,
                readString()
            )
        }

        override fun newArray(size: Int): Array<SollaLorResult?> = arrayOfNulls(size)
    }
}
