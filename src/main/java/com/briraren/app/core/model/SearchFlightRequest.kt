/*
 * Request for a flight search. Gson serializes it under snake_case keys, and it is also Parcelable
 * by hand. writeToParcel and the Creator must handle the fields in the same order, so a change to
 * one needs the same change to the other. The nullable comesByTrain is encoded as a presence flag
 * followed by its value.
 */
package com.briraren.app.core.model

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class SearchFlightRequest(
    @SerializedName("location_id")
    private val locationId: String,

    @SerializedName("from")
    private val from: String,

    @SerializedName("to")
    private val to: String,

    @SerializedName("flight_number")
    private val flightNumber: String,

    @SerializedName("flight_origin")
    private val flightOrigin: String,

    @SerializedName("flight_company")
    private val flightCompany: String,

    @SerializedName("flight_terminal")
    private val flightTerminal: String,

    @SerializedName("comes_by_train")
    private val comesByTrain: Boolean?,
) : Serializable, Parcelable {
  companion object {
    @JvmField
    val CREATOR: Parcelable.Creator<SearchFlightRequest> = Creator()
  }

  class Creator : Parcelable.Creator<SearchFlightRequest> {
    override fun createFromParcel(parcel: Parcel): SearchFlightRequest {
      // Each of the seven strings must be non-null in the parcel. writeToParcel guarantees this
      // because all seven fields are non-null. The flag int is read first, and the value int is
      // read only when the flag is nonzero.
      return SearchFlightRequest(
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()!!,
        if (parcel.readInt() == 0) null else parcel.readInt() != 0
      )
    }

    override fun newArray(i: Int): Array<SearchFlightRequest?> {
      return arrayOfNulls(i)
    }
  }

  /**
   * The write order fixes the read order in createFromParcel.
   */
  override fun writeToParcel(parcel: Parcel, i: Int) {
    parcel.writeString(locationId)
    parcel.writeString(from)
    parcel.writeString(to)
    parcel.writeString(flightNumber)
    parcel.writeString(flightOrigin)
    parcel.writeString(flightCompany)
    parcel.writeString(flightTerminal)
    // A null is written as [0], true as [1, 1] and false as [1, 0].
    if (comesByTrain == null) {
      parcel.writeInt(0)
    } else {
      parcel.writeInt(1)
      parcel.writeInt(if (comesByTrain) 1 else 0)
    }
  }

  override fun describeContents(): Int {
    return 0
  }
}
