/*
 * Holds a list of Vehicle models and a status from the server, flattened into an Android Parcel as
 * a count, each Vehicle in order, then the status.
 */
package com.briraren.app.core.model.server

import android.os.Parcel
import android.os.Parcelable

class CarModelsResult(
    private val carmodels: List<Vehicle>,
    val status: String?
) : BaseResponse {

    override fun writeToParcel(out: Parcel, flags: Int) = with(out) {
        writeInt(carmodels.size)
        for (carmodel in carmodels) {
            carmodel.writeToParcel(out, flags)
        }

        writeString(status)
    }

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<CarModelsResult> {
        override fun createFromParcel(parcel: Parcel): CarModelsResult =
            with(parcel) {
                val carmodels = mutableListOf<Vehicle>()

                // readInt runs once when the range is built, so the count is consumed before the
                // first Vehicle; a count of 0 leaves the list empty and status comes next.
                for (i in 0 until readInt()) {
                    Vehicle.CREATOR.createFromParcel(parcel).let(carmodels::add)
                }

                CarModelsResult(
                    carmodels,
                    readString()
                )
            }

        override fun newArray(size: Int): Array<CarModelsResult?> = arrayOfNulls(size)
    }
}
