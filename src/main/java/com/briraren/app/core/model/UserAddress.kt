/*
 * Holds a postal address as an immutable value that can be passed in a Parcel or through Java
 * serialization. The country code decides which form fields apply: getFormFields and
 * getDefaultFields both start from four base fields and add country-specific ones.
 * hasAllFormFields then checks that each default field is non-blank. writeToParcel and the private
 * Parcel constructor must handle the six strings in the same order.
 */
package com.briraren.app.core.model

import android.os.Parcel
import android.os.Parcelable

import java.io.Serializable

/**
 * Represents a user address.
 */
data class UserAddress(
        val addressLine: String,
        val city: String,
        val zipCode: String,
        val country: String,
        val floor: String? = null,
        val flatNumber: String? = null
) : Parcelable, Serializable {

    /**
     * Reads the fields in the exact order writeToParcel writes them. The first four use a non-null
     * assertion, so a null there throws NullPointerException, while floor and flat number may come
     * back null.
     */
    private constructor(parcel: Parcel) : this(
            parcel.readString()!!,
            parcel.readString()!!,
            parcel.readString()!!,
            parcel.readString()!!,
            parcel.readString(),
            parcel.readString()
    )

    /**
     * Returns a copy of this address with [countryCode] as its country.
     */
    fun withCountry(countryCode: String) = copy(country = countryCode)

    fun getFormFields() = ArrayList<AddressField>().apply {
        addAll(arrayOf(
                AddressField.THOROUGHFARE,
                AddressField.POSTAL_CODE,
                AddressField.LOCALITY,
                AddressField.COUNTRY
        ))

        // Example: "ES" gives six fields ending FLOOR then FLAT_NUMBER, "GB" gives five, and any
        // other code such as "FR" keeps the four base fields.
        when (country) {
            "GB" -> add(AddressField.FLAT_NUMBER)
            "ES" -> {
                add(AddressField.FLOOR)
                add(AddressField.FLAT_NUMBER)
            }
            else -> { /* NOP */
            }
        }
    }

    /**
     * The when yields null for every country except GB, and filterNotNullTo drops that null, so
     * the list holds four entries, or five for GB.
     */
    fun getDefaultFields() = arrayOf(
            AddressField.THOROUGHFARE,
            AddressField.POSTAL_CODE,
            AddressField.LOCALITY,
            AddressField.COUNTRY,
            when(country){
                "GB" -> AddressField.FLAT_NUMBER
                else -> null
            }
    ).filterNotNullTo(ArrayList())

    // True when address line, city, zip code, floor and flat number are all empty
    fun isBlank() = addressLine.isBlank() && city.isBlank() && zipCode.isBlank() && floor.isNullOrBlank() && flatNumber.isNullOrBlank()

    // True when address line, city, zip code and country are all filled in
    fun isComplete() = addressLine.isNotBlank() && city.isNotBlank() && zipCode.isNotBlank() && country.isNotBlank()

    // Checks if all default fields have been filled
    fun hasAllFormFields() =
            getDefaultFields().all { field ->
                when (field) {
                    AddressField.THOROUGHFARE -> addressLine.isNotBlank()
                    AddressField.POSTAL_CODE -> zipCode.isNotBlank()
                    AddressField.LOCALITY -> city.isNotBlank()
                    AddressField.COUNTRY -> country.isNotBlank()
                    AddressField.FLAT_NUMBER -> flatNumber.isNullOrBlank().not()
                    // getDefaultFields never returns FLOOR, so this branch is only reached if that
                    // list changes; the when has no else, so every AddressField case must be
                    // listed.
                    AddressField.FLOOR -> floor.isNullOrBlank().not()
                }
            }

    override fun describeContents() = 0

    override fun writeToParcel(out: Parcel, flags: Int) = with(out) {
        writeString(addressLine)
        writeString(city)
        writeString(zipCode)
        writeString(country)
        writeString(floor)
        writeString(flatNumber)
    }

    companion object {

        @JvmField
        val CREATOR = object : Parcelable.Creator<UserAddress> {

            override fun createFromParcel(source: Parcel): UserAddress {
                return UserAddress(source)
            }

            override fun newArray(size: Int): Array<UserAddress?> {
                return arrayOfNulls(size)
            }
        }
    }
}
