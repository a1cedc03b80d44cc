/*
 * Holds nine boolean car flags that Moshi reads through @JsonClass and that Android passes between
 * components as a Parcelable. writeToParcel stores each flag as an int, and CREATOR reads them
 * back in the same positional order. Adding or reordering a property therefore needs matching
 * edits in both places.
 */
package com.briraren.app.core.model.server

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
class CarSettings(
  val should_close_doors_to_allow_start: Boolean,
  val enable_start_at_connection: Boolean,
  val can_open_door_for_checkin: Boolean,
  val can_open_door_after_checkout: Boolean,
  val check_doors_on_lock: Boolean,
  val check_engine_on_lock: Boolean,
  val check_park_on_lock: Boolean,
  val check_lock_state_after_locking: Boolean,
  val close_windows_after_checkout: Boolean,
) : Parcelable {
  /**
   * Returning 0 signals that the parcel carries no file descriptors.
   */
  override fun describeContents(): Int = 0
  override fun writeToParcel(parcel: Parcel, flags: Int) {
    parcel.apply {
      // Each flag becomes 1 for true or 0 for false; the order of these writes is the only record
      // of which int belongs to which flag.
      writeInt(if (should_close_doors_to_allow_start) 1 else 0)
      writeInt(if (enable_start_at_connection) 1 else 0)
      writeInt(if (can_open_door_for_checkin) 1 else 0)
      writeInt(if (can_open_door_after_checkout) 1 else 0)
      writeInt(if (check_doors_on_lock) 1 else 0)
      writeInt(if (check_engine_on_lock) 1 else 0)
      writeInt(if (check_park_on_lock) 1 else 0)
      writeInt(if (check_lock_state_after_locking) 1 else 0)
      writeInt(if (close_windows_after_checkout) 1 else 0)
    }
  }

  companion object {
    @JvmField
    val CREATOR = object : Parcelable.Creator<CarSettings> {
      // Any nonzero int reads as true, so values other than 1 are accepted.
      override fun createFromParcel(parcel: Parcel) = CarSettings(
        should_close_doors_to_allow_start = parcel.readInt() != 0,
        enable_start_at_connection = parcel.readInt() != 0,
        can_open_door_for_checkin = parcel.readInt() != 0,
        can_open_door_after_checkout = parcel.readInt() != 0,
        check_doors_on_lock = parcel.readInt() != 0,
        check_engine_on_lock = parcel.readInt() != 0,
        check_park_on_lock = parcel.readInt() != 0,
        check_lock_state_after_locking = parcel.readInt() != 0,
        close_windows_after_checkout = parcel.readInt() != 0,
      )

      override fun newArray(size: Int) = arrayOfNulls<CarSettings>(size)
    }
  }
}
