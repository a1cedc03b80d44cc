/*
 * Converts FoundItem objects to and from JSON with Moshi, passing the timestamp to a DateTime
 * adapter and the three optional text fields to a nullable String adapter. fromJson matches each
 * key against a fixed name table and records in a bit mask which optional fields appeared. It then
 * builds the object with the plain constructor, or, if any optional field was absent, through a
 * reflectively found constructor cached in constructorRef. toJson writes the same four keys in a
 * fixed order.
 */
package com.briraren.app.core.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import org.joda.time.DateTime
import java.lang.reflect.Constructor

class FoundItemJsonAdapter(moshi: Moshi) : JsonAdapter<FoundItem>() {

    /**
     * The index order here is what selectName returns and what the when branches in fromJson
     * match: 0 is found_at and 3 is imagePath.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("found_at", "description", "image_sha1", "imagePath")

    private val dateTimeAdapter: JsonAdapter<DateTime> = moshi.adapter(DateTime::class.java, emptySet(), "foundAt")

    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(), "description")

    override fun toString(): String {
        return buildString(31) { append("GeneratedJsonAdapter(").append("FoundItem").append(')') }
    }

    override fun fromJson(reader: JsonReader): FoundItem {
        // Starts with every bit set, and each optional field that is read clears its own bit
        // (description 2, imageSha1 4, imagePath 8), even when its JSON value is null.
        var mask0 = -1
        var foundAt: DateTime? = null
        var description: String? = null
        var imageSha1: String? = null
        var imagePath: String? = null

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                // An explicit null fails at once, while an absent key only fails after the loop.
                0 -> foundAt = dateTimeAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("foundAt", "found_at", reader)
                1 -> {
                    description = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 2.inv()
                }
                2 -> {
                    imageSha1 = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 4.inv()
                }
                3 -> {
                    imagePath = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 8.inv()
                }
            }
        }
        reader.endObject()

        // -1 with bits 2, 4 and 8 cleared is -15, so this branch runs only when all three optional
        // keys appeared; input with just found_at and description ends with the mask at -3 and
        // takes the reflective path.
        if (mask0 == -15) {
            return FoundItem(
                foundAt = foundAt ?: throw Util.missingProperty("foundAt", "found_at", reader),
                description = description,
                imageSha1 = imageSha1,
                imagePath = imagePath
            )
        } else {
            // Defaults are applied through the synthetic constructor that takes the presence mask
            val localConstructor: Constructor<FoundItem> = this.constructorRef ?: FoundItem::class.java.getDeclaredConstructor(
                DateTime::class.java, String::class.java, String::class.java, String::class.java,
                Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER
            ).also { this.constructorRef = it }
            return localConstructor.newInstance(
                foundAt ?: throw Util.missingProperty("foundAt", "found_at", reader),
                description, imageSha1, imagePath, mask0, null
            )
        }
    }

    override fun toJson(writer: JsonWriter, value_: FoundItem?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("found_at")
        dateTimeAdapter.toJson(writer, value_.foundAt)
        writer.name("description")
        nullableStringAdapter.toJson(writer, value_.description)
        writer.name("image_sha1")
        nullableStringAdapter.toJson(writer, value_.imageSha1)
        writer.name("imagePath")
        nullableStringAdapter.toJson(writer, value_.imagePath)
        writer.endObject()
    }

    /**
     * Set after the first lookup and volatile, so a write from one thread is seen by others; a
     * concurrent first call may simply repeat the lookup.
     */
    @Volatile
    private var constructorRef: Constructor<FoundItem>? = null
}
