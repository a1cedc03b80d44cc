/*
 * Carries a server result made of an optional list of Image objects and an optional status, and
 * passes it between Android components as a Parcelable.
 */
package com.briraren.app.core.model.server

import android.os.Parcel
import android.os.Parcelable

data class PostDamageResult(val images: List<Image>? = null, val status: String? = null) : Parcelable, BaseResponse {
    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<PostDamageResult> {
            override fun createFromParcel(parcel: Parcel) = PostDamageResult(
                if (parcel.readInt() == 0) null else {
                    val size = parcel.readInt()
                    ArrayList<Image>(size).apply {
                        repeat(size) { add(Image.CREATOR.createFromParcel(parcel)) }
                    }
                },
                parcel.readString()
            )

            override fun newArray(size: Int) = arrayOfNulls<PostDamageResult>(size)
        }
    }

    override fun describeContents() = 0

    override fun writeToParcel(out: Parcel, flags: Int) = with(out) {
        // A leading 1 or 0 flag tells a null list apart from an empty one. An empty list writes 1
        // and then size 0, and it is read back as an empty ArrayList, not null.
        images?.run {
            writeInt(1)
            writeInt(size)
            forEach { it.writeToParcel(out, flags) }
        } ?: writeInt(0)
        writeString(status)
    }
}
