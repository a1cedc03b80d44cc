/*
 * Reads and writes PartnerRules as a JSON object with three required boolean flags, using one
 * boolean adapter from Moshi for all of them. fromJson collects the flags in nullable locals and
 * builds PartnerRules only after the whole object has been read; toJson writes the same three keys
 * in table order.
 */
package com.briraren.app.core.model.server

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util.missingProperty
import com.squareup.moshi.internal.Util.unexpectedNull

class PartnerRulesJsonAdapter(
    moshi: Moshi
) : JsonAdapter<PartnerRules>() {
    override fun toString(): String {
        // The capacity 34 is the exact length of the fixed label.
        return buildString(34) { append("GeneratedJsonAdapter(PartnerRules)") }
    }

    /**
     * Positions 0 to 2 select the branches in fromJson, so keys and branches must be reordered
     * together.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "booking_modification_allowed",
        "credit_card_required",
        "pro_account_allowed"
    )
    /**
     * Primitive boolean adapter, so a JSON null for any flag is rejected rather than read as null.
     */
    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(
        Boolean::class.javaPrimitiveType,
        emptySet(),
        "bookingModificationAllowed"
    )

    /**
     * The locals start as null so an absent key can be told apart from false. For example,
     * {"booking_modification_allowed": false, "credit_card_required": true} fails with
     * missingProperty for pro_account_allowed, while a key set to null fails at once with
     * unexpectedNull. A repeated key keeps its last value.
     */
    override fun fromJson(reader: JsonReader): PartnerRules {
        var bookingModificationAllowed: Boolean? = null
        var creditCardRequired: Boolean? = null
        var proAccountAllowed: Boolean? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Skipping both the name and the value keeps the reader on the next key when
                    // the input has fields not listed here.
                    reader.skipName()
                    reader.skipValue()
                }

                0 -> bookingModificationAllowed = booleanAdapter.fromJson(reader) ?: throw unexpectedNull(
                    "bookingModificationAllowed",
                    "booking_modification_allowed",
                    reader
                )

                1 -> creditCardRequired = booleanAdapter.fromJson(reader) ?: throw unexpectedNull(
                    "creditCardRequired",
                    "credit_card_required",
                    reader
                )

                2 -> proAccountAllowed = booleanAdapter.fromJson(reader) ?: throw unexpectedNull(
                    "proAccountAllowed",
                    "pro_account_allowed",
                    reader
                )
            }
        }
        reader.endObject()
        return PartnerRules(
            isBookingModificationAllowed = bookingModificationAllowed ?: throw missingProperty(
                "bookingModificationAllowed",
                "booking_modification_allowed",
                reader
            ),
            isCreditCardRequired = creditCardRequired ?: throw missingProperty(
                "creditCardRequired",
                "credit_card_required",
                reader
            ),
            isProAccountAllowed = proAccountAllowed ?: throw missingProperty(
                "proAccountAllowed",
                "pro_account_allowed",
                reader
            )
        )
    }

    override fun toJson(writer: JsonWriter, value_: PartnerRules?) {
        // A null PartnerRules is refused; wrap the adapter with nullSafe() to write JSON null.
        if (value_ == null) {
            throw NullPointerException(
                "value_ was null! Wrap in .nullSafe() to write nullable values."
            )
        }
        // All three flags always appear in the output because none of them can be null.
        writer.beginObject()
        writer.name("booking_modification_allowed")
        booleanAdapter.toJson(writer, value_.isBookingModificationAllowed)
        writer.name("credit_card_required")
        booleanAdapter.toJson(writer, value_.isCreditCardRequired)
        writer.name("pro_account_allowed")
        booleanAdapter.toJson(writer, value_.isProAccountAllowed)
        writer.endObject()
    }
}
