/*
 * Converts PreviousSearchItem to and from a JSON object with the keys query and answer. Reading
 * matches each name against a fixed options list, hands values to Moshi's String adapters, skips
 * unknown keys and records in a bit mask which constructor parameters were seen. When answer was
 * read, the item is built directly. Otherwise a reflective constructor that takes the mask is
 * looked up once and cached, so the Kotlin default for answer applies. Writing emits both keys,
 * and answer may be written as null.
 */
package com.briraren.app.ui.presentation.screens.smarthelpcenter

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

import java.lang.reflect.Constructor

@Suppress("unused", "DuplicatedCode")
class PreviousSearchItemJsonAdapter(moshi: Moshi) : JsonAdapter<PreviousSearchItem>() {
    /**
     * The positions here are the values selectName returns below: 0 for query, 1 for answer.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("query", "answer")

    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter(String::class.java, emptySet(), "query")

    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java, emptySet(), "answer")

    @Volatile
    private var constructorRef: Constructor<PreviousSearchItem>? = null

    override fun toString(): String = buildString(40) {
        append("GeneratedJsonAdapter(")
        append("PreviousSearchItem")
        append(')')
    }

    override fun fromJson(reader: JsonReader): PreviousSearchItem {
        reader.beginObject()
        var query: String? = null
        var answer: String? = null
        // Starts with all bits set; bit 1 (value 2) stays set until answer is read, for example -1
        // and 2.inv() gives -3.
        var mask = -1

        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }

                // An explicit JSON null for query fails here, while an absent query fails only
                // after the loop.
                0 -> query = stringAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("query", "query", reader)

                1 -> {
                    answer = nullableStringAdapter.fromJson(reader)
                    mask = mask and 2.inv()
                }
            }
        }
        reader.endObject()

        // A mask of -3 means answer was present, so every parameter is known and no default is
        // needed.
        return if (mask == -3) {
            PreviousSearchItem(
                query = query ?: throw Util.missingProperty("query", "query", reader),
                answer = answer
            )
        } else {
            // Parallel calls may each look the constructor up, but the volatile field makes the
            // cached reference visible to other threads.
            val ctor = constructorRef ?: PreviousSearchItem::class.java.getDeclaredConstructor(
                String::class.java,
                String::class.java,
                Int::class.javaPrimitiveType,
                Util.DEFAULT_CONSTRUCTOR_MARKER
            ).also { constructorRef = it }
            ctor.newInstance(
                query ?: throw Util.missingProperty("query", "query", reader),
                answer,
                mask,
                null
            )
        }
    }

    override fun toJson(writer: JsonWriter, value_: PreviousSearchItem?) {
        // Nulls are rejected here, so a nullable value must go through a nullSafe wrapper.
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.beginObject()
        writer.name("query")
        stringAdapter.toJson(writer, value_.query)
        writer.name("answer")
        nullableStringAdapter.toJson(writer, value_.answer)
        writer.endObject()
    }
}
