/*
 * Converts NotConnectedVoucherInfo to and from a JSON object with five string keys, all of them
 * required and non-null. One String adapter from Moshi handles every value, and a prebuilt options
 * list lets the reader match names by index instead of comparing strings. fromJson stores each
 * field in a local variable and builds the object only after the closing brace, so key order in
 * the input does not matter.
 */
package com.briraren.app.core.model.server

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.io.IOException

/**
 * Generated adapter to serialize/deserialize [NotConnectedVoucherInfo]
 */
class NotConnectedVoucherInfoJsonAdapter(moshi: Moshi) : JsonAdapter<NotConnectedVoucherInfo>() {
    /**
     * Position here is the index matched in fromJson, from 0 for id to 4 for code, so a new key
     * also needs a branch with the next index.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("id", "firstname", "lastname", "email", "code")
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "id")

    override fun toString(): String = "GeneratedJsonAdapter(NotConnectedVoucherInfo)"

    @Throws(IOException::class)
    override fun fromJson(reader: JsonReader): NotConnectedVoucherInfo {
        var id: String? = null
        var firstname: String? = null
        var lastname: String? = null
        var email: String? = null
        var code: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // selectName returns the key's index in options, or -1 for an unknown name; a repeated
            // key simply overwrites the earlier value.
            when (reader.selectName(options)) {
                // A JSON null for any field throws at once, before the missing-property check
                // after the loop.
                0 -> id = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id", reader)
                1 -> firstname = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("firstname", "firstname", reader)
                2 -> lastname = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("lastname", "lastname", reader)
                3 -> email = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("email", "email", reader)
                4 -> code = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("code", "code", reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // A key never seen leaves its local null, so construction throws naming the first absent
        // field in this argument order.
        return NotConnectedVoucherInfo(
            id ?: throw Util.missingProperty("id", "id", reader),
            firstname ?: throw Util.missingProperty("firstname", "firstname", reader),
            lastname ?: throw Util.missingProperty("lastname", "lastname", reader),
            email ?: throw Util.missingProperty("email", "email", reader),
            code ?: throw Util.missingProperty("code", "code", reader)
        )
    }

    @Throws(IOException::class)
    override fun toJson(writer: JsonWriter, value: NotConnectedVoucherInfo?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // Writes the keys in the same order as options, each value taken from the getter called
        // beside it.
        writer.beginObject()
        writer.name("id")
        stringAdapter.toJson(writer, value.getId())
        writer.name("firstname")
        stringAdapter.toJson(writer, value.getTitle())
        writer.name("lastname")
        stringAdapter.toJson(writer, value.getDescription())
        writer.name("email")
        stringAdapter.toJson(writer, value.getCode())
        writer.name("code")
        stringAdapter.toJson(writer, value.getCode3())
        writer.endObject()
    }
}
