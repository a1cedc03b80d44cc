/*
 * Wraps a server reply holding an optional CarDocument and a status. It is written to an Android
 * Parcel as a presence flag, the document's own fields when present, then the status.
 */
package com.briraren.app.core.model.server

import android.os.Parcel
import android.os.Parcelable

import com.briraren.app.core.model.CarDocument

data class CarDocumentsResult(
    var documents: CarDocument? = null,
    val status: String? = null
) : BaseResponse {

    override fun describeContents(): Int = 0

    override fun writeToParcel(out: Parcel, flags: Int) = with(out) {
        val documentsNotNull = documents
        // The 0 or 1 marker tells createFromParcel whether to call CarDocument.CREATOR; for a null
        // document the parcel holds 0 followed directly by status.
        if (documentsNotNull == null) {
            writeInt(0)
        } else {
            writeInt(1)
            documentsNotNull.writeToParcel(out, flags)
        }
        writeString(status)
    }

    companion object CREATOR : Parcelable.Creator<CarDocumentsResult> {

        override fun createFromParcel(parcel: Parcel): CarDocumentsResult =
            CarDocumentsResult(
                if (parcel.readInt() == 0) {
                    null
                } else {
                    CarDocument.CREATOR.createFromParcel(parcel)
                },
                parcel.readString()
            )

        override fun newArray(size: Int): Array<CarDocumentsResult?> = arrayOfNulls(size)
    }
}
