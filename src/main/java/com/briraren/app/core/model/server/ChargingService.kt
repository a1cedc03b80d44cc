/*
 * Models a single charging service with its id, position, equipment references, product details
 * and a raw status string from the server, decoded by Gson and made Parcelable. writeToParcel and
 * the Parcel constructor walk the ten fields in the same declared order, so reordering only one
 * side would misread every later field. getAvailability turns the free-form status into the
 * ChargerAvailability enum and maps anything it does not recognise to Unknown.
 */
package com.briraren.app.core.model.server

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

data class ChargingService(
    @SerializedName("id") private val id: String,
    @SerializedName("isAllowed") private val isAllowed: Boolean,
    @SerializedName("latitude") private val latitude: Double,
    @SerializedName("longitude") private val longitude: Double,
    @SerializedName("physicalEquipments") private val physicalEquipments: List<String>,
    @SerializedName("physicalReference") val physicalReference: String,
    @SerializedName("productCategory") private val productCategory: String,
    @SerializedName("productCode") val productCode: String,
    @SerializedName("productId") private val productId: String,
    @SerializedName("status") private val status: String
): Parcelable {
    /**
     * The !! calls make a null string or a null list in the parcel throw instead of yielding a
     * service.
     */
    constructor(parcel: Parcel) : this(
        id = parcel.readString()!!,
        isAllowed = parcel.readInt() != 0,
        latitude = parcel.readDouble(),
        longitude = parcel.readDouble(),
        physicalEquipments = parcel.createStringArrayList()!!,
        physicalReference = parcel.readString()!!,
        productCategory = parcel.readString()!!,
        productCode = parcel.readString()!!,
        productId = parcel.readString()!!,
        status = parcel.readString()!!
    ) { }


    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(id)
        parcel.writeInt(if (isAllowed) 1 else 0)
        parcel.writeDouble(latitude)
        parcel.writeDouble(longitude)
        // The list is written as a count followed by each string, which createStringArrayList in
        // the Parcel constructor reads back as an ArrayList.
        parcel.writeStringList(physicalEquipments)
        parcel.writeString(physicalReference)
        parcel.writeString(productCategory)
        parcel.writeString(productCode)
        parcel.writeString(productId)
        parcel.writeString(status)
    }

    /**
     * Matching is exact and case-sensitive against the enum names, so "InUse" gives InUse, while
     * "IN_USE", "inuse" or an empty string all fall back to Unknown.
     */
    fun getAvailability(): ChargerAvailability = ChargerAvailability.values().firstOrNull { it.name == status } ?: ChargerAvailability.Unknown

    /**
     * Unknown is the value getAvailability returns for any status that matches no other constant.
     */
    enum class ChargerAvailability {
        Available, InUse, OutOfOrder, Reserved, Unknown
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<ChargingService> {
        override fun createFromParcel(parcel: Parcel): ChargingService {
            return ChargingService(parcel)
        }

        override fun newArray(size: Int): Array<ChargingService?> {
            return arrayOfNulls(size)
        }
    }

}
