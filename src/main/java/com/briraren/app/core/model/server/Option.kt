/*
 * Holds one rental option offered by the server, built from JSON through the Gson and Moshi name
 * annotations and passed between Android components as a Parcelable. The constructor keeps the raw
 * server fields, and the read-only properties rename them or derive answers from them: the option
 * kind comes from code, the protection tier from insuranceType, and the free state from gift and
 * price. writeToParcel and CREATOR work as a pair and must write and read every field in the same
 * order and encoding. equals, hashCode and toString are written out by hand over the fields.
 */
package com.briraren.app.core.model.server

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import com.briraren.app.core.util.FallbackEnum
import com.squareup.moshi.Json
import kotlinx.parcelize.Parcelize

/**
 * Both JSON parsing and CREATOR feed this constructor, so a new field must be added here, in
 * writeToParcel and in createFromParcel at the same position.
 */
class Option(
    @SerializedName("id")
    val optionId: String,
    val label: String,
    val code: String?,
    val price: Price,
    val description: String,
    @SerializedName("description_url") val descriptionUrl: String? = null,
    @SerializedName("max_unit") val maxUnit: Int = 0,
    val gift: Boolean = false,
    val mandatory: Boolean = false,
    @SerializedName("quantity_is_day_count") val useNumberOfDayToComputePrice: Boolean = false,
    @SerializedName("available_for_young_driver") val availableForYoungDriver: Boolean = false,
    @SerializedName("is_physical") val isPhysical: Boolean = false,
    @SerializedName("insurance_type") val insuranceType: ProtectionType? = null,
    @SerializedName("franchise_price") val excessAmount: Int? = null,
    val deposit: Deposit? = null,
    @SerializedName("recommended") val isRecommended: Boolean = false,
    @SerializedName("features") val rawFeatures: ProtectionFeatures? = null,
    @SerializedName("additional_information_category") val additionalInfoCategory: AdditionalInfoCategory? = null,
    @SerializedName("additional_information_text") val additionalInfoText: String? = null,
    /** Only the protections marked compatible may go with this option. */
    @SerializedName("is_exclusive") val isExclusive: Boolean = false,
    @SerializedName("is_compatible_with_exclusive") val isCompatibleWithExclusive: Boolean = true,
) : Parcelable {

    @Parcelize
    enum class ProtectionType : Parcelable {
        @SerializedName("basic") @Json(name = "basic") Basic,
        @SerializedName("plus") @Json(name = "plus") Plus,
        @SerializedName("premium") @Json(name = "premium") Premium,
        @SerializedName("none") @Json(name = "none") None,
        @SerializedName("unknown") @Json(name = "unknown") @FallbackEnum Unknown
    }

    /** How the extra information of an option is shown. */
    enum class AdditionalInfoCategory {
        /**
         * Parcelled by constant name and rebuilt with valueOf, like ProtectionType, so reading a
         * parcel that holds a name this enum no longer has throws.
         */
        @SerializedName("info") @Json(name = "info") Info,
        @SerializedName("warning") @Json(name = "warning") Warning,
        @SerializedName("country_related") @Json(name = "country_related") CountryRelated
    }

    /**
     * Same value as optionId, the field Gson fills from the JSON key id.
     */
    val id: String
        get() = optionId

    /** The option is on offer: its usual price is above the price charged. */
    val hasSpecialPrice: Boolean
        get() = price.regularAmount > price.total

    val name: String
        get() = label

    /** A protection (insurance) the booking is covered by. */
    val isProtection: Boolean
        get() = isInsurance

    /** An add-on to the protection (the tyre cover). */
    val isAddOn: Boolean
        get() = isTiresInsurance

    /** The tyre cover sold with a protection (same option as isAddOn). */
    val isBelvoTor: Boolean
        get() = isTiresInsurance
    /**
     * Another name for isTiresInsurance; it, isAddOn and isBelvoTor all test the same code.
     */
    val isTyreInsurance: Boolean
        get() = isTiresInsurance

    /** The protection level an insurance or its tyre add-on belongs to; they pair by tier. */
    val tier: ProtectionType
        get() = protectionType

    val isGift: Boolean
        get() = gift

    /**
     * Plain aliases of constructor fields, with no logic of their own.
     */
    val title: String get() = label
    val detail: String get() = description
    val maxAllowed: Int get() = maxUnit
    /** Offered with the rental: nothing to add to the total. */
    val isIncludedInPrice: Boolean get() = gift
    /**
     * Wider than isIncludedInPrice: true for a gift or for any option whose price total is 0. For
     * example, gift false with total 0 gives true here but false there.
     */
    val isFree: Boolean get() = gift || price.total == 0

    val isMandatory: Boolean
        get() = mandatory

    val isAvailableForYoungDriver: Boolean
        get() = availableForYoungDriver

    /** The protection level of an insurance option; Unknown when the server sends none. */
    val protectionType: ProtectionType
        get() = insuranceType ?: ProtectionType.Unknown

    /** The features included in / missing from a protection (empty lists when absent). */
    val features: ProtectionFeatures
        get() = rawFeatures ?: ProtectionFeatures()

    /**
     * Creates an option with empty id, label and description, a null code, Price(0, 0, 0) and
     * every other field at its default. When Gson parses a class that has a no-argument
     * constructor, it builds through that constructor and then sets only the fields found in the
     * JSON. Missing keys therefore keep these defaults; for instance, isCompatibleWithExclusive
     * stays true.
     */
    constructor() : this("", "", null, Price(0, 0, 0), "")

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Writes fields in constructor order. Booleans go out as 1 or 0, and nullable enums as their
     * constant name (a null string when absent). price is written through its own writeToParcel,
     * so it is read back with Price.CREATOR rather than readParcelable.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(optionId)
        out.writeString(label)
        out.writeString(code)
        price.writeToParcel(out, flags)
        out.writeString(description)
        out.writeString(descriptionUrl)
        out.writeInt(maxUnit)
        out.writeInt(if (gift) 1 else 0)
        out.writeInt(if (mandatory) 1 else 0)
        out.writeInt(if (useNumberOfDayToComputePrice) 1 else 0)
        out.writeInt(if (availableForYoungDriver) 1 else 0)
        out.writeInt(if (isPhysical) 1 else 0)
        out.writeString(insuranceType?.name)
        // writeValue keeps a null excess amount distinct from 0, which writeInt could not do;
        // readValue returns it as Int?.
        out.writeValue(excessAmount)
        // writeParcelable stores the class name with the contents, so the reader must pass a class
        // loader, as createFromParcel does.
        out.writeParcelable(deposit, flags)
        out.writeInt(if (isRecommended) 1 else 0)
        out.writeParcelable(rawFeatures, flags)
        out.writeString(additionalInfoCategory?.name)
        out.writeString(additionalInfoText)
        out.writeInt(if (isExclusive) 1 else 0)
        out.writeInt(if (isCompatibleWithExclusive) 1 else 0)
    }

    /**
     * The code checks below compare with ==, so a null code matches none of them and each returns
     * false.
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

    /**
     * Compares the same fields that hashCode mixes, so options that are equal here also hash
     * alike.
     */
    override fun equals(o: Any?): Boolean {
        if (this === o) return true
        if (o !is Option) return false
        return gift == o.gift && mandatory == o.mandatory && useNumberOfDayToComputePrice == o.useNumberOfDayToComputePrice &&
            availableForYoungDriver == o.availableForYoungDriver && isPhysical == o.isPhysical && optionId == o.optionId &&
            label == o.label && code == o.code && price == o.price && description == o.description &&
            descriptionUrl == o.descriptionUrl && insuranceType == o.insuranceType && maxUnit == o.maxUnit &&
            excessAmount == o.excessAmount && deposit == o.deposit && isRecommended == o.isRecommended &&
            rawFeatures == o.rawFeatures && additionalInfoCategory == o.additionalInfoCategory && additionalInfoText == o.additionalInfoText
    }

    /**
     * Folds each field in with the usual multiply-by-31 step: booleans add 1 or 0, nulls add 0,
     * and excessAmount adds its own value.
     */
    override fun hashCode(): Int {
        var result = optionId.hashCode()
        result = 31 * result + label.hashCode()
        result = 31 * result + (code?.hashCode() ?: 0)
        result = 31 * result + price.hashCode()
        result = 31 * result + description.hashCode()
        result = 31 * result + (descriptionUrl?.hashCode() ?: 0)
        result = 31 * result + maxUnit
        result = 31 * result + if (gift) 1 else 0
        result = 31 * result + if (mandatory) 1 else 0
        result = 31 * result + if (useNumberOfDayToComputePrice) 1 else 0
        result = 31 * result + if (availableForYoungDriver) 1 else 0
        result = 31 * result + if (isPhysical) 1 else 0
        result = 31 * result + (insuranceType?.hashCode() ?: 0)
        result = 31 * result + (excessAmount ?: 0)
        result = 31 * result + (deposit?.hashCode() ?: 0)
        result = 31 * result + if (isRecommended) 1 else 0
        result = 31 * result + (rawFeatures?.hashCode() ?: 0)
        result = 31 * result + (additionalInfoCategory?.hashCode() ?: 0)
        result = 31 * result + (additionalInfoText?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "Option(optionId=$optionId, label=$label, code=$code, price=$price, description=$description, " +
            "descriptionUrl=$descriptionUrl, maxUnit=$maxUnit, gift=$gift, mandatory=$mandatory, " +
            "useNumberOfDayToComputePrice=$useNumberOfDayToComputePrice, availableForYoungDriver=$availableForYoungDriver, " +
            "isPhysical=$isPhysical, insuranceType=$insuranceType, excessAmount=$excessAmount, deposit=$deposit, " +
            "isRecommended=$isRecommended, features=$rawFeatures, additionalInfoCategory=$additionalInfoCategory, " +
            "additionalInfoText=$additionalInfoText)"
    }

    companion object {
        /**
         * Values of code that the is... checks compare against; the public ones can also be
         * matched outside this class.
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
                // Reads back in exactly the order writeToParcel wrote. Kotlin evaluates the
                // arguments left to right, which keeps each read on the right field. The !! reads
                // are for fields written from non-null values, and a null enum name skips valueOf
                // and stays null.
                return Option(
                    `in`.readString()!!, `in`.readString()!!, `in`.readString(), Price.CREATOR.createFromParcel(`in`)!!,
                    `in`.readString()!!, `in`.readString(), `in`.readInt(), `in`.readInt() != 0, `in`.readInt() != 0,
                    `in`.readInt() != 0, `in`.readInt() != 0, `in`.readInt() != 0,
                    `in`.readString()?.let { ProtectionType.valueOf(it) },
                    `in`.readValue(Int::class.java.classLoader) as Int?,
                    `in`.readParcelable(Deposit::class.java.classLoader),
                    `in`.readInt() != 0,
                    `in`.readParcelable(ProtectionFeatures::class.java.classLoader),
                    `in`.readString()?.let { AdditionalInfoCategory.valueOf(it) },
                    `in`.readString(),
                    `in`.readInt() != 0,
                    `in`.readInt() != 0,
                )
            }

            override fun newArray(size: Int): Array<Option?> {
                return arrayOfNulls(size)
            }
        }

        const val COLLECTION_CODE = "collect"
        const val DELIVERY_CODE = "delivery"
    }
}
