/*
 * Describes a route between an origin and a destination as one of two variants, both carrying the
 * shared distance. The plain variant holds only a travel time. The traffic-aware variant adds the
 * origin point, a traffic travel time and a departure date. Each variant is Parcelable by hand: it
 * writes its fields into a Parcel, and its Creator reads them back in the same order.
 */
package com.briraren.app.ui.util

import android.os.Parcel
import android.os.Parcelable
import com.google.android.gms.maps.model.LatLng
import com.squareup.moshi.JsonClass
import java.io.Serializable
import org.joda.time.DateTime

/**
 * This class contains information about a path between an
 * origin and a destination.
 */
@JsonClass(generateAdapter = true, generator = "sealed:type")
sealed class DirectionInfo : Serializable, Parcelable {
    /**
     * Declared once here so callers can read the distance without checking which variant they
     * hold.
     */
    abstract val distanceInMeter: Long

    @JsonClass(generateAdapter = true)
    data class WithoutTraffic(
        override val distanceInMeter: Long,
        val travelTimeInSecond: Long
    ) : DirectionInfo() {
        override fun describeContents(): Int {
            return 0
        }

        /**
         * Parcel values carry no names, so this order must match the read order in
         * Creator.createFromParcel; swapping two writes would swap the two longs on read.
         */
        override fun writeToParcel(out: Parcel, flags: Int) {
            out.writeLong(distanceInMeter)
            out.writeLong(travelTimeInSecond)
        }

        class Creator : Parcelable.Creator<WithoutTraffic> {
            override fun createFromParcel(parcel: Parcel): WithoutTraffic {
                return WithoutTraffic(
                    distanceInMeter = parcel.readLong(),
                    travelTimeInSecond = parcel.readLong()
                )
            }

            override fun newArray(size: Int): Array<WithoutTraffic?> {
                return arrayOfNulls(size)
            }
        }

        companion object {
            /**
             * JvmField exposes CREATOR as a static field, which is where the Parcelable framework
             * looks for it.
             */
            @JvmField
            val CREATOR: Parcelable.Creator<WithoutTraffic> = Creator()
        }
    }

    @JsonClass(generateAdapter = true)
    data class WithTraffic(
        override val distanceInMeter: Long,
        val travelTimeInSecond: Long,
        val originPoint: LatLng,
        val travelTimeWithTrafficInSecond: Long,
        val departureDate: DateTime
    ) : DirectionInfo() {
        override fun describeContents(): Int {
            return 0
        }

        /**
         * Writes long, long, LatLng, long, DateTime, and the Creator below reads the same five
         * values in this same order.
         */
        override fun writeToParcel(out: Parcel, flags: Int) {
            out.writeLong(distanceInMeter)
            out.writeLong(travelTimeInSecond)
            out.writeParcelable(originPoint, flags)
            out.writeLong(travelTimeWithTrafficInSecond)
            out.writeSerializable(departureDate)
        }

        class Creator : Parcelable.Creator<WithTraffic> {
            override fun createFromParcel(parcel: Parcel): WithTraffic {
                // The LatLng is loaded with this class's loader. A null origin fails the !! and a
                // non-DateTime value fails the cast, so a bad Parcel throws rather than yielding a
                // partial object.
                return WithTraffic(
                    distanceInMeter = parcel.readLong(),
                    travelTimeInSecond = parcel.readLong(),
                    originPoint = parcel.readParcelable(WithTraffic::class.java.classLoader)!!,
                    travelTimeWithTrafficInSecond = parcel.readLong(),
                    departureDate = parcel.readSerializable() as DateTime
                )
            }

            override fun newArray(size: Int): Array<WithTraffic?> {
                return arrayOfNulls(size)
            }
        }

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<WithTraffic> = Creator()
        }
    }
}
