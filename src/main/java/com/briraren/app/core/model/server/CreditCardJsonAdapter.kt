/*
 * Converts CreditCard to and from a JSON object of twelve snake_case keys, using string, nullable
 * string, boolean and nullable boolean adapters obtained from Moshi once at construction. fromJson
 * reads the keys in any order into local variables, skips unknown keys and then builds the card;
 * of all the fields, only an absent id makes it fail. toJson writes every key in a fixed order
 * from the card's properties.
 */
package com.briraren.app.core.model.server

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class CreditCardJsonAdapter(moshi: Moshi) : JsonAdapter<CreditCard>() {
    /**
     * The position in this list is the index selectName returns, so reordering it means
     * renumbering every branch in fromJson; for example, is_business is 9 and
     * gateway_configuration_id is 11.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "id", "type", "holder_name", "code", "month", "year", "cvc", "source", "title", "is_business",
        "is_validated", "gateway_configuration_id"
    )
    /**
     * Used for id, type, holder_name and cvc, where each read is followed by an explicit null
     * check that throws.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(
        String::class.java,
        emptySet(),
        "id"
    )
    /**
     * Used for code, month, year, source, title and gateway_configuration_id, which store a JSON
     * null as null without error.
     */
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(
        String::class.java,
        emptySet(),
        "code"
    )
    /**
     * The primitive boolean type serves is_business; the adapter below uses the boxed type so
     * is_validated can be null.
     */
    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(
        java.lang.Boolean.TYPE,
        emptySet(),
        "isBusiness"
    )
    private val nullableBooleanAdapter: JsonAdapter<Boolean?> = moshi.adapter(
        Boolean::class.javaObjectType,
        emptySet(),
        "isValidated"
    )

    @Volatile
    private var constructorRef: Constructor<CreditCard>? = null

    /**
     * The capacity of 32 is the exact length of the appended text.
     */
    override fun toString(): String = buildString(32) { append("GeneratedJsonAdapter(CreditCard)") }
    override fun fromJson(reader: JsonReader): CreditCard {
        // This starts as false rather than null, so a card whose JSON lacks is_business still gets
        // false.
        var isBusiness: Boolean? = false
        reader.beginObject()
        var id: String? = null
        var type: String? = null
        var holderName: String? = null
        var code: String? = null
        var month: String? = null
        var year: String? = null
        var cvc: String? = null
        var source: String? = null
        var title: String? = null
        var isValidated: Boolean? = null
        var gatewayConfigurationId: String? = null
        var mask: Int = -1
        while (reader.hasNext()) {
            // Unmatched names give -1, and a repeated key overwrites the earlier value, so the
            // last occurrence wins.
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                // A JSON null for id, type, holder_name, cvc or is_business throws at once, unlike
                // the nullable fields, which simply store null.
                0 -> id = stringAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("id", "id", reader)
                1 -> {
                    type = stringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("type", "type", reader)
                    mask = mask and 2.inv()
                }
                2 -> {
                    holderName = stringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull(
                            "holderName", "holder_name",
                            reader
                        )
                    mask = mask and 4.inv()
                }
                3 -> code = nullableStringAdapter.fromJson(reader)
                4 -> month = nullableStringAdapter.fromJson(reader)
                5 -> year = nullableStringAdapter.fromJson(reader)
                6 -> {
                    cvc = stringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("cvc", "cvc", reader)
                    mask = mask and 0x40.inv()
                }
                7 -> source = nullableStringAdapter.fromJson(reader)
                8 -> title = nullableStringAdapter.fromJson(reader)
                9 -> {
                    isBusiness = booleanAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull(
                            "isBusiness",
                            "is_business",
                            reader
                        )
                    mask = mask and 0x200.inv()
                }
                10 -> isValidated = nullableBooleanAdapter.fromJson(reader)
                11 -> gatewayConfigurationId = nullableStringAdapter.fromJson(
                    reader
                )
            }
        }
        reader.endObject()
        // id is the only field whose absence is an error; the check comes after endObject because
        // id may be the last key in the object.
        if (id == null) {
            throw Util.missingProperty("id", "id", reader)
        }
        // Absent fields keep CreditCard's defaults.
        return CreditCard(
            id = id,
            type = type ?: "",
            holder_name = holderName ?: "",
            code = code ?: "",
            month = month ?: "",
            year = year ?: "",
            cvc = cvc ?: "",
            source = source ?: "",
            title = title ?: "",
            is_business = isBusiness ?: false,
            is_validated = isValidated,
            gatewayId = gatewayConfigurationId
        )
    }

    override fun toJson(writer: JsonWriter, value_: CreditCard?) {
        // A null card is rejected rather than written as JSON null; a caller that needs null
        // output must wrap this adapter with nullSafe().
        if (value_ == null) throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        writer.beginObject()
        // Keys are written in the same order as the options list, and every key is emitted, even
        // those whose value is null.
        writer.name("id")
        stringAdapter.toJson(writer, value_.id)
        writer.name("type")
        stringAdapter.toJson(writer, value_.type)
        writer.name("holder_name")
        stringAdapter.toJson(writer, value_.holderName)
        writer.name("code")
        nullableStringAdapter.toJson(writer, value_.code)
        writer.name("month")
        nullableStringAdapter.toJson(writer, value_.month)
        writer.name("year")
        nullableStringAdapter.toJson(writer, value_.year)
        writer.name("cvc")
        stringAdapter.toJson(writer, value_.cvc)
        writer.name("source")
        nullableStringAdapter.toJson(writer, value_.source)
        writer.name("title")
        nullableStringAdapter.toJson(writer, value_.title)
        writer.name("is_business")
        booleanAdapter.toJson(writer, value_.isBusiness)
        writer.name("is_validated")
        // is_validated and gateway_configuration_id go through the nullable adapters, so null
        // values on the card are passed to the writer instead of being rejected.
        nullableBooleanAdapter.toJson(writer, value_.is_validated)
        writer.name("gateway_configuration_id")
        nullableStringAdapter.toJson(writer, value_.gatewayId)
        writer.endObject()
    }
}
