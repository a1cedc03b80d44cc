/*
 * Describes a company and its business address, with every field nullable so the no-argument
 * constructors can build empty instances. Company and the nested BusinessAddress each write
 * themselves to a Parcel and read back through their CREATOR in the same field order. Company puts
 * the address behind an int marker so that a missing address round-trips as null.
 */
package com.briraren.app.core.model.server

import android.os.Parcel
import android.os.Parcelable

data class Company(
    private val id: String?,
    private val logo_url: String?,
    private val background_url: String?,
    private val name: String?,
    private val business_address: BusinessAddress?
) : Parcelable {
    /**
     * Builds a company with all five fields null, which writes as four null strings followed by
     * marker 0.
     */
    constructor() : this(null, null, null, null, null)

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(id)
        out.writeString(logo_url)
        out.writeString(background_url)
        out.writeString(name)
        // Marker 0 means no address follows. Marker 1 means the address's five strings come next,
        // and BusinessAddress.CREATOR reads them back.
        if (business_address == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            business_address.writeToParcel(out, flags)
        }
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<Company> {

            override fun createFromParcel(parcel: Parcel): Company {
                return Company(
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    if (parcel.readInt() == 0) {
                        null
                    } else {
                        BusinessAddress.CREATOR.createFromParcel(parcel)
                    }
                )
            }

            override fun newArray(size: Int): Array<Company?> {
                return arrayOfNulls(size)
            }
        }
    }


    data class BusinessAddress(
        private val street_address: String?,
        private val zip_code: String?,
        private val region: String?,
        private val city: String?,
        private val country: String?
    ) : Parcelable {

        constructor() : this(null, null, null, null, null)

        override fun describeContents(): Int {
            return 0
        }

        /**
         * Writes five strings with no marker of its own. A null field travels as a null string, so
         * the creator needs no null checks.
         */
        override fun writeToParcel(out: Parcel, flags: Int) {
            out.writeString(street_address)
            out.writeString(zip_code)
            out.writeString(region)
            out.writeString(city)
            out.writeString(country)
        }

        companion object {
            @JvmField
            val CREATOR = object : Parcelable.Creator<BusinessAddress> {

                override fun createFromParcel(parcel: Parcel): BusinessAddress {
                    return BusinessAddress(
                        parcel.readString(),
                        parcel.readString(),
                        parcel.readString(),
                        parcel.readString(),
                        parcel.readString()
                    )
                }

                override fun newArray(size: Int): Array<BusinessAddress?> {
                    return arrayOfNulls(size)
                }
            }
        }
    }

}
