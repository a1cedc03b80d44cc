/*
 * Converts Threedsecure objects to and from JSON with Moshi. fromJson walks the object once,
 * matches each key against the options table by index, collects values into locals and skips
 * unknown keys, then builds the result; provider is required. toJson writes a fixed set of keys in
 * order and turns the stored provider string back into an enum through the same provider adapter.
 */
package com.briraren.app.core.model.server

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class ThreedsecureJsonAdapter(moshi: Moshi) : JsonAdapter<Threedsecure>() {
    /**
     * Key order matters: selectName returns the position in this list, and the when branches in
     * fromJson rely on that position.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("provider", "callback_url",
            "client_secret", "account_id", "token_id", "invoice_id")

    private val paymentProviderTypeAdapter: JsonAdapter<Init.PaymentProviderType> =
            moshi.adapter(Init.PaymentProviderType::class.java, emptySet(), "provider")

    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
            emptySet(), "callbackUrl")

    override fun toString(): String = buildString(34) {
            append("GeneratedJsonAdapter(").append("Threedsecure").append(')') }

    override fun fromJson(reader: JsonReader): Threedsecure {
        var provider: Init.PaymentProviderType? = null
        var callbackUrl: String? = null
        var clientSecret: String? = null
        var accountId: String? = null
        var tokenId: String? = null
        var invoiceId: String? = null

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    // A JSON null for provider fails at once, while an absent provider is caught
                    // after the loop by missingProperty.
                    provider = paymentProviderTypeAdapter.fromJson(reader) ?:
                            throw Util.unexpectedNull("provider", "provider", reader)
                }

                1 -> callbackUrl = nullableStringAdapter.fromJson(reader)
                2 -> clientSecret = nullableStringAdapter.fromJson(reader)
                3 -> accountId = nullableStringAdapter.fromJson(reader)
                4 -> tokenId = nullableStringAdapter.fromJson(reader)
                5 -> invoiceId = nullableStringAdapter.fromJson(reader)
                -1 -> {
                    // Unmatched keys are discarded together with their values so the reader stays
                    // aligned on the next name.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return Threedsecure(
                provider = (provider ?: throw Util.missingProperty("provider", "provider", reader)).name.lowercase(),
                callbackUrl = callbackUrl,
                clientSecret = clientSecret,
                tokenId = tokenId,
                invoiceId = invoiceId,
                redirectUrl = null
        )
    }

    override fun toJson(writer: JsonWriter, value_: Threedsecure?) {
        // Null input is rejected rather than written as JSON null; callers that need null support
        // wrap the adapter with nullSafe.
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("provider")
        paymentProviderTypeAdapter.toJson(writer, Init.PaymentProviderType.parse(value_.provider))
        writer.name("callback_url")
        nullableStringAdapter.toJson(writer, value_.callbackUrl)
        writer.name("client_secret")
        nullableStringAdapter.toJson(writer, value_.clientSecret)
        writer.name("token_id")
        nullableStringAdapter.toJson(writer, value_.tokenId)
        writer.name("invoice_id")
        nullableStringAdapter.toJson(writer, value_.invoiceId)
        writer.endObject()
    }
}
