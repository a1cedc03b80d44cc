/*
 * Maps DirectionInfo.WithoutTraffic to and from a JSON object holding its two long fields, using a
 * single Moshi long adapter for both. Reading fills nullable locals while scanning names and skips
 * unknown keys such as the polymorphic "type" key. It constructs the object only after the JSON
 * object ends.
 */
package com.briraren.app.ui.util

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class DirectionInfo_WithoutTrafficJsonAdapter(
    moshi: Moshi
) : JsonAdapter<DirectionInfo.WithoutTraffic>() {
    private val options = JsonReader.Options.of(
        "distanceInMeter",
        "travelTimeInSecond",
    )

    private val longAdapter: JsonAdapter<Long> =
        moshi.adapter(Long::class.javaPrimitiveType!!, emptySet(), "distanceInMeter")

    /**
     * Capacity 50 matches the text exactly: 21 for the prefix, 28 for the class label and 1 for
     * the closing parenthesis.
     */
    override fun toString(): String = buildString(50) {
        append("GeneratedJsonAdapter(").append("DirectionInfo.WithoutTraffic").append(')')
    }

    override fun fromJson(reader: JsonReader): DirectionInfo.WithoutTraffic {
        var distanceInMeter: Long? = null
        var travelTimeInSecond: Long? = null

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // Indexes 0 and 1 follow the order in options; a JSON null for either field throws
                // at once.
                0 -> distanceInMeter = longAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("distanceInMeter", "distanceInMeter", reader)
                1 -> travelTimeInSecond = longAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("travelTimeInSecond", "travelTimeInSecond", reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()

        // A field absent from the JSON reaches here as null and throws missingProperty; for
        // example, {"distanceInMeter":5} fails on travelTimeInSecond.
        return DirectionInfo.WithoutTraffic(
            distanceInMeter ?: throw Util.missingProperty("distanceInMeter", "distanceInMeter", reader),
            travelTimeInSecond ?: throw Util.missingProperty("travelTimeInSecond", "travelTimeInSecond", reader),
        )
    }

    override fun toJson(writer: JsonWriter, value_: DirectionInfo.WithoutTraffic?) {
        if (value_ == null) throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")

        writer.beginObject()
        writer.name("distanceInMeter"); longAdapter.toJson(writer, value_.distanceInMeter)
        writer.name("travelTimeInSecond"); longAdapter.toJson(writer, value_.travelTimeInSecond)
        writer.endObject()
    }
}
