/*
 * Converts Protection objects to and from JSON with Moshi, mapping snake_case keys onto Kotlin
 * properties. fromJson walks the object once. It matches each key against the options table by
 * index and hands each value to a per-type adapter. It also records, in a bit mask, which of the
 * three defaulted constructor parameters appeared. After the object closes, a missing non-null
 * property raises an error; otherwise the primary constructor is used when all defaulted values
 * were read, and a reflective defaults constructor is used when any was not. toJson writes all
 * nineteen properties back under the same keys.
 */
package com.briraren.app.core.model.server

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

import java.lang.reflect.Constructor

class ProtectionJsonAdapter(
    moshi: Moshi
): JsonAdapter<Protection>() {
    /**
     * Key order defines the indices selectName returns, so the when branches in fromJson depend on
     * it: position 5, franchise_price, fills excessAmount, and position 9, quantity_is_day_count,
     * fills useNumberOfDayToComputePrice. Inserting or reordering a key shifts every later branch.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("id",
        "protection_type", "available_for_young_driver", "carmodel_code",
        "description", "franchise_price", "gift", "label", "mandatory",
        "quantity_is_day_count", "max_price", "max_unit",
        "additional_information_text", "additional_information_category",
        "price", "day", "total", "recommended", "features")

    /**
     * Shared by every non-null String property, not only id.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java,
        emptySet(), "id")

    /**
     * No null check follows reads through this adapter, so a null it yields is stored as the
     * protection type.
     */
    private val nullableProtectionTypeAdapter:
            JsonAdapter<ProtectionType?> =
        moshi.adapter(ProtectionType::class.java, emptySet(), "protectionType")

    private val booleanAdapter: JsonAdapter<Boolean> =
        moshi.adapter(Boolean::class.java, emptySet(), "availableForYoungDriver")

    /**
     * Boxed Integer type, so a null read for franchise_price is stored without a check.
     */
    private val nullableIntAdapter: JsonAdapter<Int?> =
        moshi.adapter(Int::class.javaObjectType, emptySet(), "excessAmount")

    /**
     * Primitive int, unlike excessAmount, because maxPrice is required.
     */
    private val intAdapter: JsonAdapter<Int> =
        moshi.adapter(Int::class.java, emptySet(), "maxPrice")

    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java, emptySet(), "additionalInformationText")

    private val protectionFeaturesAdapter:
            JsonAdapter<ProtectionFeatures> =
        moshi.adapter(ProtectionFeatures::class.java, emptySet(), "features")

    /**
     * Caches the reflective constructor after its first lookup. It is volatile so a value stored
     * by one thread is seen by others. Two first calls racing may each do the lookup, and the last
     * write is kept.
     */
    @Volatile
    private var constructorRef: Constructor<Protection>? = null

    override fun toString(): String = buildString(32) { append("GeneratedJsonAdapter(Protection)") }

    override fun fromJson(reader: JsonReader): Protection {
        var id: String? = null
        var protectionType: ProtectionType? = null
        var availableForYoungDriver: Boolean? = null
        var carModelCode: String? = null
        var description: String? = null
        var excessAmount: Int? = null
        var gift: String? = null
        var label: String? = null
        var mandatory: String? = null
        var useNumberOfDayToComputePrice: Boolean? = null
        var maxPrice: Int? = null
        var maxUnit: String? = null
        var additionalInformationText: String? = null
        var additionalInformationCategory: String? = null
        var price: String? = null
        var day: String? = null
        var total: String? = null
        // Starts false rather than null because the reflective path passes it to a primitive
        // boolean parameter even when recommended is absent, and newInstance throws on null for a
        // primitive.
        var isRecommended: Boolean? = false
        var features: ProtectionFeatures? = null
        reader.beginObject()
        // A cleared bit marks a defaulted constructor parameter that was read from the JSON
        var mask = -1
        while (reader.hasNext()) {
            // selectName returns the key's index in options, or -1 for any key not listed.
            when (reader.selectName(this.options)) {
                -1 -> {
                    // An unknown key is consumed together with its value so the reader stays
                    // aligned on the next name; extra fields are ignored.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    id = stringAdapter.fromJson(reader)
                    // A JSON null for a required property fails at once, naming both the property
                    // and its JSON key; absence is only detected after the loop.
                    if (id == null) throw Util.unexpectedNull("id", "id", reader)
                }
                1 -> {
                    protectionType = nullableProtectionTypeAdapter.fromJson(reader)
                    // Clears bit 1 even when the value read is null, so an explicit null reaches
                    // the constructor instead of its default.
                    mask = mask and 2.inv()
                }
                2 -> {
                    availableForYoungDriver = booleanAdapter.fromJson(reader)
                    if (availableForYoungDriver == null)
                        throw Util.unexpectedNull("availableForYoungDriver",
                            "available_for_young_driver", reader)
                }
                3 -> {
                    carModelCode = stringAdapter.fromJson(reader)
                    if (carModelCode == null)
                        throw Util.unexpectedNull("carModelCode", "carmodel_code", reader)
                }
                4 -> {
                    description = stringAdapter.fromJson(reader)
                    if (description == null)
                        throw Util.unexpectedNull("description", "description", reader)
                }
                5 -> {
                    // No mask bit: excessAmount is nullable without a default, so both null and
                    // absence leave it null.
                    excessAmount = nullableIntAdapter.fromJson(reader)
                }
                6 -> {
                    gift = stringAdapter.fromJson(reader)
                    if (gift == null) throw Util.unexpectedNull("gift", "gift", reader)
                }
                7 -> {
                    label = stringAdapter.fromJson(reader)
                    if (label == null) throw Util.unexpectedNull("label", "label", reader)
                }
                8 -> {
                    mandatory = stringAdapter.fromJson(reader)
                    if (mandatory == null) throw Util.unexpectedNull("mandatory", "mandatory", reader)
                }
                9 -> {
                    useNumberOfDayToComputePrice = booleanAdapter.fromJson(reader)
                    if (useNumberOfDayToComputePrice == null)
                        throw Util.unexpectedNull("useNumberOfDayToComputePrice", "quantity_is_day_count",
                            reader)
                }
                10 -> {
                    maxPrice = intAdapter.fromJson(reader)
                    if (maxPrice == null) throw Util.unexpectedNull("maxPrice", "max_price", reader)
                }
                11 -> {
                    maxUnit = stringAdapter.fromJson(reader)
                    if (maxUnit == null) throw Util.unexpectedNull("maxUnit", "max_unit", reader)
                }
                12 -> {
                    additionalInformationText = nullableStringAdapter.fromJson(reader)
                }
                13 -> {
                    additionalInformationCategory = nullableStringAdapter.fromJson(reader)
                }
                14 -> {
                    price = stringAdapter.fromJson(reader)
                    if (price == null) throw Util.unexpectedNull("price", "price", reader)
                }
                15 -> {
                    day = stringAdapter.fromJson(reader)
                    if (day == null) throw Util.unexpectedNull("day", "day", reader)
                }
                16 -> {
                    total = stringAdapter.fromJson(reader)
                    if (total == null) throw Util.unexpectedNull("total", "total", reader)
                }
                17 -> {
                    isRecommended = booleanAdapter.fromJson(reader)
                    if (isRecommended == null)
                        throw Util.unexpectedNull("isRecommended", "recommended", reader)
                    // 131072 is 1 shl 17, the index of isRecommended among the constructor
                    // parameters.
                    mask = mask and 131072.inv()
                }
                18 -> {
                    features = protectionFeaturesAdapter.fromJson(reader)
                    if (features == null) throw Util.unexpectedNull("features", "features", reader)
                    // 262144 is 1 shl 18, the index of features. The bit is cleared only after the
                    // null check passes.
                    mask = mask and 262144.inv()
                }
            }
        }
        reader.endObject()

        // Every defaulted property was present, so the primary constructor can be used
        if (mask == -393219) {
            // -393219 is -1 minus 2, 131072 and 262144, that is, all three mask bits cleared. Each
            // required property is checked only here, after the whole object has been read, so a
            // missing key surfaces as missingProperty.
            if (id == null) throw Util.missingProperty("id", "id", reader)
            if (availableForYoungDriver == null)
                throw Util.missingProperty("availableForYoungDriver", "available_for_young_driver", reader)
            if (carModelCode == null) throw Util.missingProperty("carModelCode", "carmodel_code", reader)
            if (description == null) throw Util.missingProperty("description", "description", reader)
            if (gift == null) throw Util.missingProperty("gift", "gift", reader)
            if (label == null) throw Util.missingProperty("label", "label", reader)
            if (mandatory == null) throw Util.missingProperty("mandatory", "mandatory", reader)
            if (useNumberOfDayToComputePrice == null)
                throw Util.missingProperty("useNumberOfDayToComputePrice", "quantity_is_day_count", reader)
            if (maxPrice == null) throw Util.missingProperty("maxPrice", "max_price", reader)
            if (maxUnit == null) throw Util.missingProperty("maxUnit", "max_unit", reader)
            if (price == null) throw Util.missingProperty("price", "price", reader)
            if (day == null) throw Util.missingProperty("day", "day", reader)
            if (total == null) throw Util.missingProperty("total", "total", reader)
            // Reaching this branch means features and isRecommended were both read and passed
            // their null checks, so the !! and the cast hold. protectionType may still be null.
            return Protection(id!!, protectionType, availableForYoungDriver,
                carModelCode, description, excessAmount, gift, label,
                mandatory, useNumberOfDayToComputePrice, maxPrice, maxUnit,
                additionalInformationText, additionalInformationCategory, price,
                day, total, isRecommended!!, features as ProtectionFeatures)
        } else {
            // Copied to a local so the volatile field is read once per call.
            var localConstructor = this.constructorRef
            if (localConstructor == null) {
                // Looks up the constructor Kotlin generates for default arguments: the 19 property
                // types, then an Int mask and the marker type. Primitive classes such as
                // Boolean::class.java and Int::class.java must match that constructor exactly, or
                // getDeclaredConstructor throws NoSuchMethodException.
                localConstructor = Protection::class.java.getDeclaredConstructor(
                    String::class.java, ProtectionType::class.java, Boolean::class.java,
                    String::class.java, String::class.java, Int::class.javaObjectType,
                    String::class.java, String::class.java, String::class.java, Boolean::class.java,
                    Int::class.java, String::class.java, String::class.java, String::class.java,
                    String::class.java, String::class.java, String::class.java, Boolean::class.java,
                    ProtectionFeatures::class.java, Int::class.java, Util.DEFAULT_CONSTRUCTOR_MARKER)
                this.constructorRef = localConstructor
            }

            // The same required-property checks as the primary branch. Here they run after the
            // constructor lookup, so a failed lookup is reported before a missing property.
            if (id == null) throw Util.missingProperty("id", "id", reader)
            if (availableForYoungDriver == null)
                throw Util.missingProperty("availableForYoungDriver", "available_for_young_driver", reader)
            if (carModelCode == null) throw Util.missingProperty("carModelCode", "carmodel_code", reader)
            if (description == null) throw Util.missingProperty("description", "description", reader)
            if (gift == null) throw Util.missingProperty("gift", "gift", reader)
            if (label == null) throw Util.missingProperty("label", "label", reader)
            if (mandatory == null) throw Util.missingProperty("mandatory", "mandatory", reader)
            if (useNumberOfDayToComputePrice == null)
                throw Util.missingProperty("useNumberOfDayToComputePrice", "quantity_is_day_count", reader)
            if (maxPrice == null) throw Util.missingProperty("maxPrice", "max_price", reader)
            if (maxUnit == null) throw Util.missingProperty("maxUnit", "max_unit", reader)
            if (price == null) throw Util.missingProperty("price", "price", reader)
            if (day == null) throw Util.missingProperty("day", "day", reader)
            if (total == null) throw Util.missingProperty("total", "total", reader)
            // The mask tells the constructor which slots to replace with defaults. For example, if
            // only features is absent, bit 18 stays set and the null passed for features is
            // ignored, while bits 1 and 17 are cleared so the read values are kept. The trailing
            // null fills the marker parameter.
            return localConstructor.newInstance(id, protectionType,
                availableForYoungDriver, carModelCode, description,
                excessAmount, gift, label, mandatory, useNumberOfDayToComputePrice,
                maxPrice, maxUnit, additionalInformationText, additionalInformationCategory,
                price, day, total, isRecommended, features, mask, null)
        }
    }

    /**
     * Throws rather than writing null; callers that need null support wrap the adapter with
     * nullSafe().
     */
    override fun toJson(writer: JsonWriter, value_: Protection?) {
        if (value_ == null) throw NullPointerException("value_ was null! Wrap in .nullSafe()" +
                " to write nullable values.")
        // Keys are written with the same JSON names that options reads, so franchise_price carries
        // excessAmount and quantity_is_day_count carries useNumberOfDayToComputePrice.
        writer.beginObject()
        writer.name("id")
        this.stringAdapter.toJson(writer, value_.id)
        writer.name("protection_type")
        this.nullableProtectionTypeAdapter.toJson(writer, value_.protectionType)
        writer.name("available_for_young_driver")
        this.booleanAdapter.toJson(writer, value_.availableForYoungDriver)
        writer.name("carmodel_code")
        this.stringAdapter.toJson(writer, value_.carModelCode)
        writer.name("description")
        this.stringAdapter.toJson(writer, value_.description)
        writer.name("franchise_price")
        this.nullableIntAdapter.toJson(writer, value_.excessAmount)
        writer.name("gift")
        this.stringAdapter.toJson(writer, value_.gift)
        writer.name("label")
        this.stringAdapter.toJson(writer, value_.label)
        writer.name("mandatory")
        this.stringAdapter.toJson(writer, value_.mandatory)
        writer.name("quantity_is_day_count")
        this.booleanAdapter.toJson(writer, value_.useNumberOfDayToComputePrice)
        writer.name("max_price")
        this.intAdapter.toJson(writer, value_.maxPrice)
        writer.name("max_unit")
        this.stringAdapter.toJson(writer, value_.maxUnit)
        writer.name("additional_information_text")
        this.nullableStringAdapter.toJson(writer, value_.additionalInformationText)
        writer.name("additional_information_category")
        this.nullableStringAdapter.toJson(writer, value_.additionalInformationCategory)
        writer.name("price")
        this.stringAdapter.toJson(writer, value_.price)
        writer.name("day")
        this.stringAdapter.toJson(writer, value_.day)
        writer.name("total")
        this.stringAdapter.toJson(writer, value_.total)
        writer.name("recommended")
        // Always written, even when it holds the default from construction.
        this.booleanAdapter.toJson(writer, value_.isRecommended)
        writer.name("features")
        // Written through the non-null adapter, matching fromJson, which rejects a null features.
        this.protectionFeaturesAdapter.toJson(writer, value_.features)
        writer.endObject()
    }
}
