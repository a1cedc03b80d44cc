/*
 * Holds a longitude value with its capture time, so it can be passed in an Android Parcel;
 * writeToParcel writes the DateTime as a Serializable, then the Double.
 */
package com.briraren.app.core.model.server

import android.os.Parcel
import android.os.Parcelable
import org.joda.time.DateTime

data class VehicleLongitude(val captured_at: DateTime, val value: Double) : Parcelable
{
  override fun describeContents(): Int
  {
    return 0
  }

  override fun writeToParcel(out: Parcel, flags: Int)
  {
    out.writeSerializable(captured_at)
    out.writeDouble(value)
  }

  companion object
  {
    @JvmField val CREATOR: Parcelable.Creator<VehicleLongitude> = object : Parcelable.Creator<VehicleLongitude>
    {
      override fun createFromParcel(parcel: Parcel): VehicleLongitude
      {
        // Reads in the same order as writeToParcel, DateTime first and then the Double; changing
        // one side without the other corrupts the value.
        return VehicleLongitude(parcel.readSerializable() as DateTime, parcel.readDouble())
      }

      override fun newArray(size: Int): Array<VehicleLongitude?>
      {
        return arrayOfNulls(size)
      }
    }
  }
}
