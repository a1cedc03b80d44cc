/*
 * Pairs an optional Vehicle with a search result so the two can travel together through a Parcel.
 * writeToParcel writes a 0/1 presence flag, then the vehicle only if present, then the result.
 * CREATOR reads in that same order. searchResult and carModel simply return the two constructor
 * properties under other names.
 */
package com.briraren.app.core.model

import com.briraren.app.core.util.parcelCreator

import android.os.Parcel
import android.os.Parcelable
import com.briraren.app.core.model.server.SearchResult
import com.briraren.app.core.model.server.Vehicle

/**
 * Custom class where a [Vehicle] and the [result][SearchResult.Result] of a vehicle search are stored.
 *
 * @see Vehicle
 * @see SearchResult
 */
class VehicleResult(val vehicle: Vehicle?, val result: SearchResult.Result) : Parcelable {
    val searchResult: SearchResult.Result get() = result
    val carModel: Vehicle? get() = vehicle

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<VehicleResult> {
            // Kotlin evaluates named arguments in the order they are written. So the flag and
            // vehicle are read before the result, which matches the write order. A flag of 0 skips
            // reading the vehicle entirely.
            override fun createFromParcel(parcel: Parcel) = VehicleResult(
                vehicle = if (parcel.readInt() == 0) null else parcelCreator<Vehicle>().createFromParcel(parcel),
                result = parcelCreator<SearchResult.Result>().createFromParcel(parcel)
            )
            override fun newArray(size: Int): Array<VehicleResult?> = arrayOfNulls(size)
        }
    }

    override fun describeContents(): Int = 0

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is VehicleResult) return false

        if (vehicle != other.vehicle) return false
        if (result != other.result) return false

        return true
    }

    /**
     * Named result1 so it does not shadow the result property it hashes.
     */
    override fun hashCode(): Int {
        var result1 = vehicle?.hashCode() ?: 0
        result1 = 31 * result1 + result.hashCode()
        return result1
    }

    override fun toString(): String {
        return buildString {
            append("VehicleResult(")
            append("vehicle=").append(vehicle)
            append(", result=").append(result)
            append(')')
        }
    }

    /**
     * The presence flag is needed because vehicle may be null while the result is always written.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        if (vehicle == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            vehicle.writeToParcel(out, flags)
        }
        result.writeToParcel(out, flags)
    }
}
