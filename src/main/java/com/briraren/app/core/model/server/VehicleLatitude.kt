/*
 * Holds a latitude value with its capture time, so it can be passed in an Android Parcel;
 * writeToParcel writes the DateTime as a Serializable, then the Double.
 */
package com.briraren.app.core.model.server

import android.os.Parcel
import android.os.Parcelable
import org.joda.time.DateTime

data class VehicleLatitude(val captured_at: DateTime, val value: Double) : Parcelable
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
    @JvmField val CREATOR: Parcelable.Creator<VehicleLatitude> = object : Parcelable.Creator<VehicleLatitude>
    {
      override fun createFromParcel(parcel: Parcel): VehicleLatitude
      {
        // Reads the fields in the same order writeToParcel wrote them, so the two methods must
        // change together.
        return VehicleLatitude(parcel.readSerializable() as DateTime, parcel.readDouble())
      }

      override fun newArray(size: Int): Array<VehicleLatitude?>
      {
        return arrayOfNulls(size)
      }
    }
  }
}
