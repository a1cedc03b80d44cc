/*
 * Converts CheckoutPosition to and from a JSON object with the keys latitude, longitude and
 * captured_at, handing each value to an adapter obtained from the Moshi instance at construction.
 * fromJson collects fields in any order and skips unknown keys, and only after the object closes
 * does it check that the timestamp was present; toJson writes all three keys in a fixed order.
 */
package com.briraren.app.core.model.server

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import org.joda.time.DateTime

class CheckoutPositionJsonAdapter(moshi: Moshi) : JsonAdapter<CheckoutPosition>() {
    /**
     * The position of each name here is the index selectName returns, so the list must match the
     * branches in fromJson: 0 is latitude, 1 longitude, 2 captured_at.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("latitude", "longitude", "captured_at")
    /**
     * The boxed Double type lets a coordinate be null, and this one adapter serves both latitude
     * and longitude.
     */
    private val nullableDoubleAdapter: JsonAdapter<Double?> = moshi.adapter(
        Double::class.javaObjectType,
        emptySet(),
        "latitude"
    )
    private val dateTimeAdapter: JsonAdapter<DateTime> = moshi.adapter(
        DateTime::class.java,
        emptySet(),
        "capturedAt"
    )

    /**
     * The capacity of 38 is the exact length of the appended text.
     */
    override fun toString(): String = buildString(38) { append("GeneratedJsonAdapter(CheckoutPosition)") }
    override fun fromJson(reader: JsonReader): CheckoutPosition {
        reader.beginObject()
        var latitude: Double? = null
        var longitude: Double? = null
        var capturedAt: DateTime? = null
        // A repeated key overwrites the earlier value, so the last occurrence wins.
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown keys are consumed name first, then value, so the reader stays
                    // aligned on the next pair.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> latitude = nullableDoubleAdapter.fromJson(reader)
                1 -> longitude = nullableDoubleAdapter.fromJson(reader)
                2 -> capturedAt = dateTimeAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("capturedAt", "captured_at", reader)
            }
        }
        reader.endObject()
        // This check waits until the whole object is read because captured_at may come last; an
        // absent key fails here, while an explicit null already failed inside the loop.
        if (capturedAt == null) {
            throw Util.missingProperty("capturedAt", "captured_at", reader)
        }
        return CheckoutPosition(
            latitude = latitude,
            longitude = longitude,
            capturedAt = capturedAt
        )
    }

    override fun toJson(writer: JsonWriter, value_: CheckoutPosition?) {
        if (value_ == null) throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        writer.beginObject()
        writer.name("latitude")
        nullableDoubleAdapter.toJson(writer, value_.latitude)
        writer.name("longitude")
        nullableDoubleAdapter.toJson(writer, value_.longitude)
        writer.name("captured_at")
        dateTimeAdapter.toJson(writer, value_.capturedAt)
        writer.endObject()
    }
}
