package com.briraren.app.core.model.server

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import com.briraren.app.core.util.FallbackEnum
import com.squareup.moshi.Json
import kotlinx.parcelize.Parcelize

/**
 * Server model of a bookable option. Gson fills the snake_case private fields, and the camelCase
 * getters expose them. The Parcelable code below must keep all twelve fields in the same order.
 */
class Option(
    @SerializedName("id")
    val optionId: String,
    val label: String,
    val code: String?,
    val price: Price,
    val description: String,
    private val description_url: String?,
    private val max_unit: Int,
    private val gift: Boolean,
    private val mandatory: Boolean,
    private val available_for_young_driver: Boolean,
    @SerializedName("is_physical") val isPhysical: Boolean,
    private val insurance_type: String?,
) : Parcelable {

    /**
     * Each constant carries both a Gson and a Moshi name, so both libraries map the same lowercase
     * strings.
     */
    @Parcelize
    enum class ProtectionType : Parcelable {
        @SerializedName("basic") @Json(name = "basic") Basic,
        @SerializedName("plus") @Json(name = "plus") Plus,
        @SerializedName("premium") @Json(name = "premium") Premium,
        @SerializedName("none") @Json(name = "none") None,
        @SerializedName("unknown") @Json(name = "unknown") @FallbackEnum Unknown
    }

    /** How the extra information of an option is shown. */
    enum class AdditionalInfoCategory { Info, Warning, CountryRelated }

    val maxUnit: Int
        get() = max_unit

    val isGift: Boolean
        get() = gift

    val isMandatory: Boolean
        get() = mandatory

    val isAvailableForYoungDriver: Boolean
        get() = available_for_young_driver

    val insuranceType: String?
        get() = insurance_type

    /**
     * No-arg constructor with empty strings, a zero Price, nulls and false. Every non-null field
     * gets a value, so the parcel round trip never meets a null where `!!` is used.
     */
    constructor() : this("", "", null, Price(0, 0, 0), "", null, 0, false, false, false, false, null)

    override fun describeContents(): Int {
        return 0
    }

    /**
     * The write order here must match the argument order in CREATOR.createFromParcel exactly. Each
     * Boolean goes out as an Int, 1 or 0.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(optionId)
        out.writeString(label)
        out.writeString(code)
        // Price writes itself inline with no null marker, so the reader calls Price.CREATOR
        // directly at this same position.
        price.writeToParcel(out, flags)
        out.writeString(description)
        out.writeString(description_url)
        out.writeInt(max_unit)
        out.writeInt(if (gift) 1 else 0)
        out.writeInt(if (mandatory) 1 else 0)
        out.writeInt(if (available_for_young_driver) 1 else 0)
        out.writeInt(if (isPhysical) 1 else 0)
        out.writeString(insurance_type)
    }

    /**
     * The constant sits on the left, so a null code gives false instead of throwing.
     */
    val isAdditionalDriver: Boolean
        get() = ADDITIONAL_DRIVER_CODE == code

    val isBabySeat: Boolean
        get() = BABY_SEAT_CODE == code

    val isInsurance: Boolean
        get() = INSURANCE_CODE == code

    val isSnowChain: Boolean
        get() = SNOW_CHAIN_CODE == code

    val isTiresInsurance: Boolean
        get() = INSURANCE_TIRES_CODE == code

    val isYoungDriver: Boolean
        get() = YOUNG_DRIVER_CODE == code

    override fun equals(o: Any?): Boolean {
        if (this === o) return true
        if (o !is Option) return false
        // Compares every field. Any field added here must also be added to hashCode, or equal
        // options could hash differently.
        return if (gift != o.gift) false else if (mandatory != o.mandatory) false else if (available_for_young_driver != o.available_for_young_driver) false else if (isPhysical != o.isPhysical) false else if (optionId != o.optionId) false else if (label != o.label) false else if (code != o.code) false else if (price != o.price) false else if (description != o.description) false else if (description_url != o.description_url) false else if (insurance_type != o.insurance_type) false else max_unit == o.max_unit
    }

    /**
     * Standard 31-multiplier hash. A null string counts as 0 and a Boolean as 1 or 0, the same as
     * in equals.
     */
    override fun hashCode(): Int {
        var result = optionId.hashCode()
        result = 31 * result + label.hashCode()
        result = 31 * result + (code?.hashCode() ?: 0)
        result = 31 * result + price.hashCode()
        result = 31 * result + description.hashCode()
        result = 31 * result + (description_url?.hashCode() ?: 0)
        result = 31 * result + max_unit
        result = 31 * result + if (gift) 1 else 0
        result = 31 * result + if (mandatory) 1 else 0
        result = 31 * result + if (available_for_young_driver) 1 else 0
        result = 31 * result + if (isPhysical) 1 else 0
        result = 31 * result + (insurance_type?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "Option(optionId=$optionId, label=$label, code=$code, price=$price, description=$description, " +
            "description_url=$description_url, max_unit=$max_unit, gift=$gift, mandatory=$mandatory, " +
            "available_for_young_driver=$available_for_young_driver, isPhysical=$isPhysical, " +
            "insurance_type=$insurance_type)"
    }

    companion object {
        /**
         * Matched verbatim against code. Changing the spelling stops isAdditionalDriver from ever
         * matching.
         */
        const val ADDITIONAL_DRIVER_CODE = "additionnal-driver"
        private const val BABY_SEAT_CODE = "baby-seat"
        private const val INSURANCE_CODE = "insurance"
        private const val INSURANCE_TIRES_CODE = "tires-insurance-add-on"
        const val SNOW_CHAIN_CODE = "snow-chain"
        const val YOUNG_DRIVER_CODE = "young-driver"

        @JvmField
        val CREATOR: Parcelable.Creator<Option> = object : Parcelable.Creator<Option> {
            override fun createFromParcel(`in`: Parcel): Option {
                // Kotlin evaluates the arguments left to right, so the reads consume the parcel in
                // write order. The `!!` calls apply only to fields declared non-null.
                return Option(`in`.readString()!!, `in`.readString()!!, `in`.readString(), Price.CREATOR.createFromParcel(`in`)!!, `in`.readString()!!, `in`.readString(), `in`.readInt(), `in`.readInt() != 0, `in`.readInt() != 0, `in`.readInt() != 0, `in`.readInt() != 0, `in`.readString())
            }

            override fun newArray(size: Int): Array<Option?> {
                return arrayOfNulls(size)
            }
        }

        const val COLLECTION_CODE = "collect"
        const val DELIVERY_CODE = "delivery"
    }
}
