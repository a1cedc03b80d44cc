package com.briraren.app.core.model.server

import android.os.Parcel
import android.os.Parcelable
import org.joda.time.DateTime

/**
 * Represents the battery level of the car. Also includes the date at which
 * this [value] was captured.
 *
 * @property captured_at The date at which this value was captured.
 * @property value The battery level.
 */
data class BatteryLevel(val captured_at: DateTime, val value: Float) : Parcelable {
    companion object CREATOR : Parcelable.Creator<BatteryLevel> {
        override fun createFromParcel(source: Parcel): BatteryLevel {
            // The DateTime travels through Java serialization. The date must be read before the
            // float, as written; otherwise the cast fails.
            return BatteryLevel(source.readSerializable() as DateTime, source.readFloat())
        }

        override fun newArray(size: Int): Array<BatteryLevel?> {
            return arrayOfNulls(size)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * This order, date then value, is the layout createFromParcel reads.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeSerializable(captured_at)
        dest.writeFloat(value)
    }
}
