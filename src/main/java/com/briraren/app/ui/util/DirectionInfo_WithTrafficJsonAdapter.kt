/*
 * Maps DirectionInfo.WithTraffic to and from a JSON object with five named fields, reusing Moshi
 * adapters for the long, LatLng and DateTime values. Reading collects each field into a nullable
 * local and builds the object once the JSON object ends. Writing emits the fields in declaration
 * order. The polymorphic "type" key is handled by DirectionInfoJsonAdapter, not here.
 */
package com.briraren.app.ui.util

import com.google.android.gms.maps.model.LatLng
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import org.joda.time.DateTime

class DirectionInfo_WithTrafficJsonAdapter(
    moshi: Moshi
) : JsonAdapter<DirectionInfo.WithTraffic>() {
    /**
     * The position of each name is the index selectName returns, so the when branches below depend
     * on this order; inserting a name shifts every later branch.
     */
    private val options = JsonReader.Options.of(
        "distanceInMeter",
        "travelTimeInSecond",
        "originPoint",
        "travelTimeWithTrafficInSecond",
        "departureDate",
    )

    /**
     * One long adapter serves all three long fields; the trailing name argument only labels the
     * lookup in Moshi's error messages.
     */
    private val longAdapter: JsonAdapter<Long> =
        moshi.adapter(Long::class.javaPrimitiveType!!, emptySet(), "distanceInMeter")
    private val latLngAdapter: JsonAdapter<LatLng> = moshi.adapter(LatLng::class.java, emptySet(), "originPoint")
    private val dateTimeAdapter: JsonAdapter<DateTime> =
        moshi.adapter(DateTime::class.java, emptySet(), "departureDate")

    /**
     * The capacity 47 is the exact length: 21 characters for the prefix, 25 for the class label
     * and 1 for the parenthesis.
     */
    override fun toString(): String = buildString(47) {
        append("GeneratedJsonAdapter(").append("DirectionInfo.WithTraffic").append(')')
    }

    override fun fromJson(reader: JsonReader): DirectionInfo.WithTraffic {
        var distanceInMeter: Long? = null
        var travelTimeInSecond: Long? = null
        var originPoint: LatLng? = null
        var travelTimeWithTrafficInSecond: Long? = null
        var departureDate: DateTime? = null

        reader.beginObject()
        // A repeated key overwrites the earlier value, so the last occurrence wins.
        while (reader.hasNext()) {
            // Names outside options return -1 and are skipped along with their values, including
            // the "type" key the polymorphic adapter leaves in the object.
            when (reader.selectName(options)) {
                // An explicit JSON null throws right away, while an absent key is only caught
                // after the loop.
                0 -> distanceInMeter = longAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("distanceInMeter", "distanceInMeter", reader)
                1 -> travelTimeInSecond = longAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("travelTimeInSecond", "travelTimeInSecond", reader)
                2 -> originPoint = latLngAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("originPoint", "originPoint", reader)
                3 -> travelTimeWithTrafficInSecond = longAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull(
                        "travelTimeWithTrafficInSecond",
                        "travelTimeWithTrafficInSecond",
                        reader,
                    )
                4 -> departureDate = dateTimeAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("departureDate", "departureDate", reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()

        // Each missing field throws missingProperty, so the object is built only when all five
        // fields were present and non-null.
        return DirectionInfo.WithTraffic(
            distanceInMeter ?: throw Util.missingProperty("distanceInMeter", "distanceInMeter", reader),
            travelTimeInSecond ?: throw Util.missingProperty("travelTimeInSecond", "travelTimeInSecond", reader),
            originPoint ?: throw Util.missingProperty("originPoint", "originPoint", reader),
            travelTimeWithTrafficInSecond
                ?: throw Util.missingProperty(
                    "travelTimeWithTrafficInSecond",
                    "travelTimeWithTrafficInSecond",
                    reader,
                ),
            departureDate ?: throw Util.missingProperty("departureDate", "departureDate", reader),
        )
    }

    override fun toJson(writer: JsonWriter, value_: DirectionInfo.WithTraffic?) {
        if (value_ == null) throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")

        // Fields are written in the same order as options, though reading accepts them in any
        // order.
        writer.beginObject()
        writer.name("distanceInMeter"); longAdapter.toJson(writer, value_.distanceInMeter)
        writer.name("travelTimeInSecond"); longAdapter.toJson(writer, value_.travelTimeInSecond)
        writer.name("originPoint"); latLngAdapter.toJson(writer, value_.originPoint)
        writer.name("travelTimeWithTrafficInSecond"); longAdapter.toJson(
            writer,
            value_.travelTimeWithTrafficInSecond,
        )
        writer.name("departureDate"); dateTimeAdapter.toJson(writer, value_.departureDate)
        writer.endObject()
    }
}
