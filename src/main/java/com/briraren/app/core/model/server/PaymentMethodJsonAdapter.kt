/*
 * Reads and writes a PaymentMethod as a JSON object through Moshi, mapping snake_case keys to the
 * model's properties. fromJson matches each key against a fixed option list, decodes the value
 * with one of three delegate adapters, and builds the model once the object closes. toJson writes
 * the model's four properties back in a fixed order.
 */
package com.briraren.app.core.model.server

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class PaymentMethodJsonAdapter(moshi: Moshi) : JsonAdapter<PaymentMethod>() {
    /**
     * Each name's position here is the index that selectName returns, so the when branches in
     * fromJson depend on this order; for example "code" is index 3.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("type", "gateway_id", "label", "code",
        "provider", "account_id")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java,
        emptySet(), "type")

    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::
        class.java, emptySet(), "gatewayId")

    private val paymentProviderTypeAdapter: JsonAdapter<Init.PaymentProviderType> = moshi.adapter(Init.
        PaymentProviderType::class.java, emptySet(), "provider")

    /**
     * The capacity equals the output length: 21 characters for the prefix, 13 for the type name
     * and 1 for the closing parenthesis.
     */
    override fun toString(): String = buildString(35) {
        append("GeneratedJsonAdapter(").append("PaymentMethod").append(')')
    }

    override fun fromJson(reader: JsonReader): PaymentMethod {
        var type: String? = null
        var gatewayId: String? = null
        var label: String? = null
        var code: String? = null
        var provider: Init.PaymentProviderType? = null
        var accountId: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // An unknown key makes selectName return -1, and both the name and its value
                    // are skipped so the reader stays on the next key.
                    reader.skipName()
                    reader.skipValue()
                }
                // A required key that is present with a JSON null throws here, while a missing key
                // is caught only after the object ends.
                0 -> type = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("type",
                    "type", reader)

                // Optional keys stay null when they are absent or set to null.
                1 -> gatewayId = nullableStringAdapter.fromJson(reader)
                2 -> label = nullableStringAdapter.fromJson(reader)
                3 -> code = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("code",
                    "code", reader)

                4 -> provider = paymentProviderTypeAdapter.fromJson(reader) ?: throw Util.
                unexpectedNull("provider", "provider", reader)

                5 -> accountId = nullableStringAdapter.fromJson(reader)
            }
        }
        reader.endObject()
        // Required values still unset after endObject throw missingProperty, which names the JSON
        // key.
        return PaymentMethod(
            type = type ?: throw Util.missingProperty("type", "type", reader),
            gatewayId = gatewayId,
            label = label,
            code = code ?: throw Util.missingProperty("code", "code", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value_: PaymentMethod?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("type")
        stringAdapter.toJson(writer, value_.type)
        writer.name("gateway_id")
        nullableStringAdapter.toJson(writer, value_.gatewayId)
        writer.name("label")
        nullableStringAdapter.toJson(writer, value_.label)
        writer.name("code")
        stringAdapter.toJson(writer, value_.code)
        writer.endObject()
    }
}
