/*
 * Reads and writes an Image as a JSON object with two required string keys, id and sha1, using one
 * string adapter for both. Unknown keys are skipped, and a repeated key keeps its last value.
 */
package com.briraren.app.core.model.server

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class ImageJsonAdapter(
    moshi: Moshi
) : JsonAdapter<Image>() {

    private val options: JsonReader.Options = JsonReader.Options.of("id", "sha1")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
        "id")

    /**
     * 27 is the exact length: 21 characters of prefix, 5 for Image and 1 for the closing
     * parenthesis.
     */
    override fun toString(): String = buildString(27) {
        append("GeneratedJsonAdapter(").append("Image").append(')')
    }

    override fun fromJson(reader: JsonReader): Image {
        var id: String? = null
        var sha1: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    // A JSON null for either key throws unexpectedNull at once, while a key that
                    // never appears throws missingProperty when the Image is built.
                    id = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id",
                        reader)
                }
                1 -> {
                    sha1 = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("sha1",
                        "sha1", reader)
                }
            }
        }
        reader.endObject()
        return Image(
            id = id ?: throw Util.missingProperty("id", "id", reader),
            sha1 = sha1 ?: throw Util.missingProperty("sha1", "sha1", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value_: Image?) {
        // This adapter never writes an Image as JSON null; it must be wrapped with nullSafe for
        // that.
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("id")
        stringAdapter.toJson(writer, value_.id)
        writer.name("sha1")
        stringAdapter.toJson(writer, value_.sha1)
        writer.endObject()
    }
}
