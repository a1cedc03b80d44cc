/*
 * Pairs an identity-type string with its acquisition settings and parcels them as the string
 * followed by AcquisitionConfig's own fields. Three preset instances cover common types, and the
 * type property maps the string onto the Type enum.
 */
package com.briraren.app.core.model.server

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class IdType(
    val idType: String,
    val acquisitionConfig: AcquisitionConfig
) : Parcelable {
    /**
     * Computed on each access; Type.valueOf throws IllegalArgumentException when idType names no
     * constant, so an unknown server value fails here rather than during parsing.
     */
    val type: Type get() = Type.valueOf(idType)

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(idType)
        acquisitionConfig.writeToParcel(dest, flags)
    }

    override fun describeContents(): Int = 0

    companion object {
        val SelfieWithCreditCard = IdType(
            idType = "SELFIE_WITH_CREDIT_CARD",
            acquisitionConfig = AcquisitionConfig(false, false, false)
        )

        val InternationalLicense = IdType(
            idType = "DRIVING_LICENSE",
            acquisitionConfig = AcquisitionConfig(true, true, false)
        )

        val Unspecified = IdType(
            idType = "UNSPECIFIED",
            acquisitionConfig = AcquisitionConfig(true, true, false)
        )

        @JvmField
        val CREATOR = object : Parcelable.Creator<IdType> {
            override fun createFromParcel(parcel: Parcel): IdType {
                // The !! throws on a null string; idType is non-null, so writeToParcel never
                // writes null at this position.
                val type = parcel.readString()!!
                val config = AcquisitionConfig.CREATOR.createFromParcel(parcel)
                return IdType(idType = type, acquisitionConfig = config)
            }

            override fun newArray(size: Int): Array<IdType?> {
                return arrayOfNulls(size)
            }
        }
    }

    enum class Type {
        ID_CARD,
        PASSPORT,
        RESIDENCE_PERMIT,
        DRIVING_LICENSE,
        SELFIE,
        SELFIE_WITH_CREDIT_CARD,
        UNSPECIFIED,
        FINISH
    }
}
