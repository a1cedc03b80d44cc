/*
 * Reads and writes Option objects as JSON objects through Moshi, mapping each snake_case key to a
 * property. The constructor gets one adapter per value type from Moshi, and fromJson and toJson
 * share these adapters and the options key table. Because of that table, the position of each key
 * decides which branch in fromJson handles it. fromJson fills local variables key by key, then
 * checks the four required properties and applies defaults while building the Option. toJson
 * writes the keys in the same order as the table, so fromJson can read back what toJson writes.
 */
package com.briraren.app.core.model.server

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import com.squareup.moshi.internal.Util.unexpectedNull

/**
 * All adapter lookups run while the fields below are initialised, so Moshi must already be able to
 * supply adapters for Price, Deposit, ProtectionFeatures and both Option enums when this is
 * constructed.
 */
class OptionJsonAdapter(
    moshi: Moshi
) : JsonAdapter<Option>() {

    override fun toString(): String {
        // The capacity 28 is the exact length of the fixed label.
        return buildString(28) { append("GeneratedJsonAdapter(Option)") }
    }

    /**
     * selectName returns a key's position in this list, or -1 when the key is not listed, so the
     * when branches in fromJson depend on this exact order; for example "price" is index 3. Some
     * JSON names differ from the properties they fill: franchise_price fills excessAmount,
     * features fills rawFeatures and quantity_is_day_count fills useNumberOfDayToComputePrice.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "id", "label", "code", "price", "description", "description_url", "max_unit",
        "gift", "mandatory", "quantity_is_day_count", "available_for_young_driver", "is_physical",
        "insurance_type", "franchise_price", "deposit", "recommended", "features",
        "additional_information_category", "additional_information_text"
    )
    /**
     * Shared by id, label and description; the third argument only labels the lookup, here with
     * the first property that uses the adapter.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(
        String::class.java, emptySet(), "optionId"
    )
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(
        String::class.java, emptySet(), "code"
    )
    /**
     * Price is required, so fromJson turns a null result from this adapter into unexpectedNull.
     */
    private val priceAdapter: JsonAdapter<Price> = moshi.adapter(
        Price::class.java, emptySet(), "price"
    )
    /**
     * Built for the primitive int, so a JSON null for max_unit is rejected and never read as null.
     */
    private val intAdapter: JsonAdapter<Int> = moshi.adapter(
        Int::class.javaPrimitiveType, emptySet(), "maxUnit"
    )
    /**
     * One adapter serves all six boolean keys; a JSON null for any of them is rejected.
     */
    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(
        Boolean::class.javaPrimitiveType, emptySet(), "gift"
    )
    private val protectionTypeAdapter: JsonAdapter<Option.ProtectionType> = moshi.adapter(
        Option.ProtectionType::class.java, emptySet(), "insuranceType"
    )
    /**
     * The boxed Integer type gives an adapter that returns null for JSON null, which lets
     * franchise_price be null.
     */
    private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(
        Int::class.javaObjectType, emptySet(), "excessAmount"
    )
    private val nullableDepositAdapter: JsonAdapter<Deposit?> = moshi.adapter(
        Deposit::class.java, emptySet(), "deposit"
    )
    private val nullableProtectionFeaturesAdapter: JsonAdapter<ProtectionFeatures?> = moshi.adapter(
        ProtectionFeatures::class.java, emptySet(), "raw_features"
    )
    private val nullableAdditionalInfoCategoryAdapter:
            JsonAdapter<Option.AdditionalInfoCategory?> = moshi.adapter(
        Option.AdditionalInfoCategory::class.java, emptySet(), "additionalInfoCategory"
    )


    /**
     * Consumes one JSON object, and the reader must be positioned at its start or beginObject
     * fails. Required keys id, label, price and description throw unexpectedNull when present as
     * null and missingProperty when absent. Other absent keys keep the starting values below. A
     * repeated key overwrites the earlier value, null included for nullable keys.
     */
    override fun fromJson(reader: JsonReader): Option {
        var mask0 = -1
        // Non-required scalars start at their defaults, so an absent key yields false or 0 with no
        // further check.
        var gift: Boolean? = false
        var maxUnit: Int? = 0
        var useNumberOfDayToComputePrice: Boolean? = false
        var availableForYoungDriver: Boolean? = false
        var isPhysical: Boolean? = false
        var isRecommended: Boolean? = false
        var optionId: String? = null
        var label: String? = null
        var code: String? = null
        var price: Price? = null
        var description: String? = null
        var descriptionUrl: String? = null
        var mandatory: Boolean? = false
        var insuranceType: Option.ProtectionType? = null
        var excessAmount: Int? = null
        var deposit: Deposit? = null
        var rawFeatures: ProtectionFeatures? = null
        var additionalInfoCategory: Option.AdditionalInfoCategory? = null
        var additionalInfoText: String? = null

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Both the unknown name and its whole value, nested objects included, must be
                    // consumed to keep the reader aligned on the next key.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    // A JSON null throws here at once, naming both the property and the key,
                    // before the missing-property checks run.
                    optionId = stringAdapter.fromJson(reader) ?: throw unexpectedNull(
                        "optionId", "id", reader
                    )
                    mask0 = mask0 and -2
                }
                1 -> {
                    label = stringAdapter.fromJson(reader) ?: throw unexpectedNull(
                        "label", "label", reader
                    )
                    mask0 = mask0 and -3
                }
                2 -> {
                    code = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and -5
                }
                3 -> {
                    price = priceAdapter.fromJson(reader) ?: throw unexpectedNull(
                        "price", "price", reader
                    )
                    mask0 = mask0 and -9
                }
                4 -> {
                    description = stringAdapter.fromJson(reader) ?: throw unexpectedNull(
                        "description", "description", reader
                    )
                    mask0 = mask0 and -17
                }
                5 -> {
                    descriptionUrl = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and -33
                }
                6 -> {
                    // Example: "max_unit": 3 sets 3, omitting the key keeps 0, and "max_unit":
                    // null throws.
                    maxUnit = intAdapter.fromJson(reader) ?: throw unexpectedNull(
                        "maxUnit", "max_unit", reader
                    )
                    mask0 = mask0 and -65
                }
                7 -> {
                    gift = booleanAdapter.fromJson(reader) ?: throw unexpectedNull(
                        "gift", "gift", reader
                    )
                    mask0 = mask0 and -129
                }
                8 -> {
                    mandatory = booleanAdapter.fromJson(reader) ?: throw unexpectedNull(
                        "mandatory", "mandatory", reader
                    )
                    mask0 = mask0 and -257
                }
                9 -> {
                    useNumberOfDayToComputePrice = booleanAdapter.fromJson(reader)
                        ?: throw unexpectedNull(
                            "useNumberOfDayToComputePrice", "quantity_is_day_count", reader
                        )
                    mask0 = mask0 and -513
                }
                10 -> {
                    availableForYoungDriver = booleanAdapter.fromJson(reader)
                        ?: throw unexpectedNull(
                            "availableForYoungDriver", "available_for_young_driver", reader
                        )
                    mask0 = mask0 and -1025
                }
                11 -> {
                    isPhysical = booleanAdapter.fromJson(reader) ?: throw unexpectedNull(
                        "isPhysical", "is_physical", reader
                    )
                    mask0 = mask0 and -2049
                }
                12 -> {
                    // nullSafe turns a JSON null insurance_type into null instead of passing it to
                    // the enum adapter.
                    insuranceType = protectionTypeAdapter.nullSafe().fromJson(reader)
                    mask0 = mask0 and -4097
                }
                13 -> {
                    excessAmount = nullableIntAdapter.fromJson(reader)
                    mask0 = mask0 and -8193
                }
                14 -> {
                    deposit = nullableDepositAdapter.fromJson(reader)
                    mask0 = mask0 and -16385
                }
                15 -> {
                    isRecommended = booleanAdapter.fromJson(reader) ?: throw unexpectedNull(
                        "isRecommended", "recommended", reader
                    )
                    mask0 = mask0 and -32769
                }
                16 -> {
                    rawFeatures = nullableProtectionFeaturesAdapter.fromJson(reader)
                    mask0 = mask0 and -65537
                }
                17 -> {
                    additionalInfoCategory = nullableAdditionalInfoCategoryAdapter.fromJson(reader)
                    mask0 = mask0 and -131073
                }
                18 -> {
                    additionalInfoText = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and -262145
                }
            }
        }
        reader.endObject()
        // Absent keys keep the constructor defaults; the required ones are checked here.
        return Option(
            optionId = optionId ?: throw Util.missingProperty("optionId", "id", reader),
            label = label ?: throw Util.missingProperty("label", "label", reader),
            code = code,
            price = price ?: throw Util.missingProperty("price", "price", reader),
            description = description ?: throw Util.missingProperty("description", "description", reader),
            descriptionUrl = descriptionUrl,
            maxUnit = maxUnit ?: 0,
            gift = gift ?: false,
            mandatory = mandatory ?: false,
            useNumberOfDayToComputePrice = useNumberOfDayToComputePrice ?: false,
            availableForYoungDriver = availableForYoungDriver ?: false,
            isPhysical = isPhysical ?: false,
            insuranceType = insuranceType,
            excessAmount = excessAmount,
            deposit = deposit,
            isRecommended = isRecommended ?: false,
            rawFeatures = rawFeatures,
            additionalInfoCategory = additionalInfoCategory,
            additionalInfoText = additionalInfoText,
        )
    }

    override fun toJson(writer: JsonWriter, value_: Option?) {
        // A null Option is refused rather than written as JSON null; callers that need null output
        // wrap this adapter with nullSafe().
        if (value_ == null) {
            throw NullPointerException(
                "value_ was null! Wrap in .nullSafe() to write nullable values."
            )
        }
        // Keys are written in the same order as the options table. Null nullable properties are
        // passed to their adapters unchanged, and a JsonWriter with serializeNulls off leaves out
        // a name followed by a null value.
        writer.beginObject()
        writer.name("id")
        stringAdapter.toJson(writer, value_.optionId)
        writer.name("label")
        stringAdapter.toJson(writer, value_.label)
        writer.name("code")
        nullableStringAdapter.toJson(writer, value_.code)
        writer.name("price")
        priceAdapter.toJson(writer, value_.price)
        writer.name("description")
        stringAdapter.toJson(writer, value_.description)
        writer.name("description_url")
        nullableStringAdapter.toJson(writer, value_.descriptionUrl)
        writer.name("max_unit")
        intAdapter.toJson(writer, value_.maxUnit)
        writer.name("gift")
        booleanAdapter.toJson(writer, value_.gift)
        writer.name("mandatory")
        booleanAdapter.toJson(writer, value_.mandatory)
        writer.name("quantity_is_day_count")
        booleanAdapter.toJson(writer, value_.useNumberOfDayToComputePrice)
        writer.name("available_for_young_driver")
        booleanAdapter.toJson(writer, value_.availableForYoungDriver)
        writer.name("is_physical")
        booleanAdapter.toJson(writer, value_.isPhysical)
        writer.name("insurance_type")
        // The same nullSafe wrapper writes JSON null when the insurance type is null.
        protectionTypeAdapter.nullSafe().toJson(writer, value_.insuranceType)
        writer.name("franchise_price")
        // excessAmount goes back out under franchise_price, which mirrors index 13 in fromJson.
        nullableIntAdapter.toJson(writer, value_.excessAmount)
        writer.name("deposit")
        nullableDepositAdapter.toJson(writer, value_.deposit)
        writer.name("recommended")
        booleanAdapter.toJson(writer, value_.isRecommended)
        writer.name("features")
        nullableProtectionFeaturesAdapter.toJson(writer, value_.rawFeatures)
        writer.name("additional_information_category")
        nullableAdditionalInfoCategoryAdapter.toJson(writer, value_.additionalInfoCategory)
        writer.name("additional_information_text")
        nullableStringAdapter.toJson(writer, value_.additionalInfoText)
        writer.endObject()
    }
}
