/*
 * Reads and writes a TalviZaCenterHistoryElement as a JSON object with two required string keys,
 * using one String adapter for both. fromJson skips unknown keys and rejects an explicit null for
 * either key as soon as it is read. Once the object closes, it rejects any key that never
 * appeared. toJson writes content, then role.
 */
package com.briraren.app.core.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class TalviZaCenterHistoryElementJsonAdapter(moshi: Moshi) : JsonAdapter<TalviZaCenterHistoryElement>() {

    private val options: JsonReader.Options = JsonReader.Options.of("content", "role")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "content")

    override fun toString(): String {
        return buildString(51) { append("GeneratedJsonAdapter(").append("TalviZaCenterHistoryElement").append(')') }
    }

    override fun fromJson(reader: JsonReader): TalviZaCenterHistoryElement {
        var content: String? = null
        var role: String? = null

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                // If a key repeats, the later value replaces the earlier one.
                0 -> content = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("content", "content", reader)
                1 -> role = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("role", "role", reader)
            }
        }
        reader.endObject()

        // A missing key can only be detected once the whole object is consumed, so these checks
        // come after endObject.
        return TalviZaCenterHistoryElement(
            content = content ?: throw Util.missingProperty("content", "content", reader),
            role = role ?: throw Util.missingProperty("role", "role", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value_: TalviZaCenterHistoryElement?) {
        // A null value throws instead of being written as JSON null; wrapping the adapter with
        // nullSafe() allows it.
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("content")
        stringAdapter.toJson(writer, value_.content)
        writer.name("role")
        stringAdapter.toJson(writer, value_.role)
        writer.endObject()
    }
}
