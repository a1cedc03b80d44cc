/*
 * Reads and writes an ImageUploadResponse as a JSON object with url, id and status keys. fromJson
 * accepts null for all three and records in mask0 which keys appeared. It uses the primary
 * constructor only when all three did. If any key is absent, it reflects out the defaults
 * constructor once, caches it in constructorRef and passes the mask, so the absent parameters get
 * their declared defaults. toJson writes url and id through the non-null string adapter and status
 * through the nullable one.
 */
package com.briraren.app.core.model.server

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class ImageUploadResponseJsonAdapter(
    moshi: Moshi
) : JsonAdapter<ImageUploadResponse>() {

    private val options: JsonReader.Options = JsonReader.Options.of("url", "id",
        "status")

    /**
     * Used only by toJson; fromJson reads every key through nullableStringAdapter.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
        "url")

    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
        emptySet(), "status")

    @Volatile
    private var constructorRef: Constructor<ImageUploadResponse>? = null

    /**
     * 41 is the exact length: 21 characters of prefix, 19 for the type name and 1 for the closing
     * parenthesis.
     */
    override fun toString(): String = buildString(41) {
        append("GeneratedJsonAdapter(").append("ImageUploadResponse").append(')')
    }

    override fun fromJson(reader: JsonReader): ImageUploadResponse {
        var url: String? = null
        var id: String? = null
        var status: String? = null
        // Bits mark parameters left to defaults. Url, id and status are parameters 0, 1 and 2, so
        // reading all three clears bit values 1, 2 and 4, which gives -1 and -2 and -3 and -5 = -8.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    // An explicit null for url or id is kept as null. An absent key leaves the
                    // default.
                    url = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and -2
                }
                1 -> {
                    id = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and -3
                }
                2 -> {
                    status = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and -5
                }
            }
        }
        reader.endObject()
        // All optional properties present: call the primary constructor, otherwise the defaults one
        if (mask0 == -8) {
            return ImageUploadResponse(
                url = url,
                id = id,
                status = status
            )
        } else {
            // The parameter types must match the synthetic constructor exactly: three Strings, the
            // int mask, then the marker, which is passed as null below. For example, a body with
            // url and id only gives -1 and -2 and -3 = -4, so the status bit stays set and status
            // takes its default.
            val localConstructor: Constructor<ImageUploadResponse> = this.constructorRef ?:
            ImageUploadResponse::class.java.getDeclaredConstructor(String::class.java,
            String::class.java, String::class.java, Int::class.javaPrimitiveType,
            Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
            return localConstructor.newInstance(
                url,
                id,
                status,
                mask0,
                null
            )
        }
    }

    override fun toJson(writer: JsonWriter, value_: ImageUploadResponse?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("url")
        stringAdapter.toJson(writer, value_.url)
        writer.name("id")
        stringAdapter.toJson(writer, value_.id)
        writer.name("status")
        nullableStringAdapter.toJson(writer, value_.status)
        writer.endObject()
    }
}
