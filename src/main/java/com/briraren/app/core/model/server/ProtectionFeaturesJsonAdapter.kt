/*
 * Converts ProtectionFeatures to and from JSON with Moshi, mapping the keys existings and missings
 * to included and missing through one shared list-of-strings adapter. Reading walks the object and
 * records each key found as a cleared bit in a mask. It then builds the object through the primary
 * constructor, or, when a key was absent, through a reflected defaults constructor that is cached
 * after first use. Writing always emits both keys.
 */
package com.briraren.app.core.model.server

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class ProtectionFeaturesJsonAdapter(moshi: Moshi) : JsonAdapter<ProtectionFeatures>() {

    private val options: JsonReader.Options =
        JsonReader.Options.of("existings", "missings")

    private val listOfStringAdapter: JsonAdapter<List<String>> =
        moshi.adapter(
            Types.newParameterizedType(List::class.java, String::class.java),
            emptySet(), "included"
        )

    @Volatile
    private var constructorRef: Constructor<ProtectionFeatures>? = null

    override fun toString(): String =
        "GeneratedJsonAdapter(ProtectionFeatures)"

    @Suppress("UNCHECKED_CAST")
    override fun fromJson(reader: JsonReader): ProtectionFeatures {
        reader.beginObject()

        var included: List<String>? = null
        var missing: List<String>? = null
        // Starts with all bits set; bit 0 is cleared once existings is read and bit 1 once
        // missings is read.
        var mask = -1

        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    included = listOfStringAdapter.fromJson(reader)
                    // An explicit JSON null fails the parse instead of falling back to the empty
                    // default.
                    if (included == null) {
                        throw Util.unexpectedNull(
                            "included",
                            "existings", reader
                        )
                    }
                    mask = mask and 0xfffffffe.toInt()
                }
                1 -> {
                    missing = listOfStringAdapter.fromJson(reader)
                    if (missing == null) {
                        throw Util.unexpectedNull(
                            "missing",
                            "missings", reader
                        )
                    }
                    mask = mask and 0xfffffffd.toInt()
                }
            }
        }
        reader.endObject()
        // This equals -4 only when both bits were cleared, so both lists are set. With only
        // existings present the mask stays 0xfffffffe and the else branch runs.
        if (mask == 0xfffffffc.toInt()) {
            return ProtectionFeatures(
                included!!,
                missing!!
            )
        } else {
            val localConstructor = this.constructorRef
            val constructor = localConstructor
                ?: ProtectionFeatures::class.java.getDeclaredConstructor(
                    List::class.java, List::class.java, Int::class.javaPrimitiveType,
                    Util.DEFAULT_CONSTRUCTOR_MARKER
                )
                    .also { this.constructorRef = it }
            // Set bits in the mask tell the defaults constructor which parameters to replace with
            // emptyList, so the null passed for an absent list is not used; the trailing null
            // fills the marker parameter.
            return constructor.newInstance(
                included,
                missing,
                mask,
                null
            )
        }
    }

    override fun toJson(writer: JsonWriter, value_: ProtectionFeatures?) {
        if (value_ == null) {
            throw NullPointerException(
                "value_ was null! Wrap in .nullSafe() to write nullable values."
            )
        }
        writer.beginObject()
        writer.name("existings")
        listOfStringAdapter.toJson(writer, value_.included)

        writer.name("missings")
        listOfStringAdapter.toJson(writer, value_.missing)
        writer.endObject()
    }
}
