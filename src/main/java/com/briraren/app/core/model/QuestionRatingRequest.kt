/*
 * Carries one helpful flag and makes it Parcelable by hand. The flag is written as the int 1 or 0,
 * and the Creator reads any nonzero value back as true.
 */
package com.briraren.app.core.model

import android.os.Parcel
import android.os.Parcelable

data class QuestionRatingRequest(private val helpful: Boolean) : Parcelable {
  companion object {
    @JvmField
    val CREATOR: Parcelable.Creator<QuestionRatingRequest> = Creator()
  }

  class Creator : Parcelable.Creator<QuestionRatingRequest> {
    override fun createFromParcel(parcel: Parcel): QuestionRatingRequest {
      return QuestionRatingRequest(parcel.readInt() != 0)
    }

    override fun newArray(i: Int): Array<QuestionRatingRequest?> {
      return arrayOfNulls(i)
    }
  }

  override fun describeContents(): Int {
    return 0
  }

  override fun writeToParcel(parcel: Parcel, i: Int) {
    parcel.writeInt(if (helpful) 1 else 0)
  }
}
