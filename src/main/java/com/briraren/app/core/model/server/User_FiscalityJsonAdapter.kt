/*
 * Converts User.Fiscality to and from JSON with Moshi. fromJson reads each known key into a
 * nullable local and skips unknown ones. After the object closes, every property except value must
 * have been present, or missingProperty is thrown; a JSON null for any of them fails at once with
 * unexpectedNull. Two keys are renamed on the way: JSON "name" fills slug and "status" fills
 * raw_status, and toJson writes them back under those JSON names.
 */
package com.briraren.app.core.model.server

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class User_FiscalityJsonAdapter(moshi: Moshi) :
        JsonAdapter<User.Fiscality>() {
    private val options: JsonReader.Options = JsonReader.Options.of("can_start_booking", "country",
            "declared_as_not_needed", "name", "status", "title", "value")

    /**
     * can_start_booking holds a JSON array of strings, for example ["a","b"]; a bare boolean at
     * that key fails to parse.
     */
    private val listOfStringAdapter: JsonAdapter<List<String>> = moshi.adapter(Types.newParameterizedType(
            List::class.java, String::class.java), emptySet(), "canStartBooking")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
            "country")

    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.java,
            emptySet(), "declaredAsNotNeeded")

    /**
     * Only value uses the nullable adapter, so it alone may be null or absent, in which case it
     * stays null.
     */
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
            emptySet(), "value")

    override fun toString(): String = buildString(36) {
            append("GeneratedJsonAdapter(").append("User.Fiscality").append(')') }

    override fun fromJson(reader: JsonReader): User.Fiscality {
        var canStartBooking: List<String>? = null
        var country: String? = null
        var declaredAsNotNeeded: Boolean? = null
        var slug: String? = null
        var rawStatus: String? = null
        var title: String? = null
        var value: String? = null

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    // If a key repeats, the later value overwrites the earlier one.
                    canStartBooking = listOfStringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("canStartBooking", "can_start_booking", reader)
                }
                1 -> {
                    country = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("country", "country", reader)
                }
                2 -> {
                    declaredAsNotNeeded = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("declaredAsNotNeeded", "declared_as_not_needed", reader)
                }
                3 -> {
                    // The JSON key is name, but the error messages report the property as slug.
                    slug = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("slug", "name",
                            reader)
                }
                4 -> {
                    rawStatus = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("raw_status", "status", reader)
                }
                5 -> {
                    title = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("title", "title", reader)
                }
                6 -> value = nullableStringAdapter.fromJson(reader)
                -1 -> {
                    // Skipping both the name and the value keeps the reader positioned on the next
                    // key.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // The checks run in property order, so when several properties are missing the error names
        // the first, for example canStartBooking before country.
        return User.Fiscality(canStartBooking = canStartBooking ?: throw Util.missingProperty("canStartBooking", "can_start_booking", reader), country = country ?: throw Util.missingProperty("country", "country", reader), declaredAsNotNeeded = declaredAsNotNeeded ?: throw Util.missingProperty("declaredAsNotNeeded", "declared_as_not_needed", reader), slug = slug ?: throw Util.missingProperty("slug", "name", reader), raw_status = rawStatus ?: throw Util.missingProperty("raw_status", "status", reader), title = title ?: throw Util.missingProperty("title", "title", reader), value = value)
    }

    override fun toJson(writer: JsonWriter, value_: User.Fiscality?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("can_start_booking")
        listOfStringAdapter.toJson(writer, value_.canStartBooking)
        writer.name("country")
        stringAdapter.toJson(writer, value_.country)
        writer.name("declared_as_not_needed")
        booleanAdapter.toJson(writer, value_.declaredAsNotNeeded)
        // slug and raw_status are written back under the JSON keys name and status, which match
        // what fromJson reads.
        writer.name("name")
        stringAdapter.toJson(writer, value_.slug)
        writer.name("status")
        stringAdapter.toJson(writer, value_.raw_status)
        writer.name("title")
        stringAdapter.toJson(writer, value_.title)
        writer.name("value")
        nullableStringAdapter.toJson(writer, value_.value)
        writer.endObject()
    }
}
