/*
 * Converts VehicleLocation to and from JSON objects through Moshi, handing each value to one of
 * two nullable adapters fetched once from the supplied Moshi. fromJson matches keys against
 * options and records which ones appeared in an int bit mask. When all eight keys appeared, it
 * calls the primary constructor directly. Otherwise it looks up the Kotlin defaults constructor by
 * reflection, caches it in constructorRef and passes the mask, so absent properties take their
 * declared null defaults. toJson writes all eight names in the same order as options.
 */
package com.briraren.app.core.model.server

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

/**
 * The generated Moshi JsonAdapter for VehicleLocation.
 */
class VehicleLocationJsonAdapter(
    moshi: Moshi
) : JsonAdapter<VehicleLocation>() {
    /**
     * Volatile makes a constructor cached by one thread visible to other threads. Two threads
     * racing here only repeat the lookup.
     */
    @Volatile
    private var constructorRef: Constructor<VehicleLocation>? = null

    /**
     * selectName returns indexes in this order. The when branches 0 to 7 and the mask bits 1 to
     * 128 must stay aligned with it.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "aisle",
        "place",
        "level",
        "terminal",
        "parking",
        "address",
        "latitude",
        "longitude"
    )

    /**
     * A single adapter is shared by all six string properties.
     */
    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java, emptySet(), "aisle")

    /**
     * Uses the boxed Double type, so a JSON null reads as a null value rather than needing a
     * primitive.
     */
    private val nullableDoubleAdapter: JsonAdapter<Double?> =
        moshi.adapter(Double::class.javaObjectType, emptySet(), "latitude")

    /**
     * Capacity 37 is exactly the length of the label.
     */
    override fun toString(): String =
        buildString(37) { append("GeneratedJsonAdapter(VehicleLocation)") }

    /**
     * Reads one JSON object. If a key repeats, its last value wins. An explicit null still counts
     * as present, so "aisle":null clears bit 0 just as a string value would.
     */
    override fun fromJson(reader: JsonReader): VehicleLocation {
        // Each field read clears its bit; -256 means every field was present.
        var mask = -1

        var aisle: String? = null
        var place: String? = null
        var level: String? = null
        var terminal: String? = null
        var parking: String? = null
        var address: String? = null
        var latitude: Double? = null
        var longitude: Double? = null

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(this.options)) {
                -1 -> {
                    // Consumes the unknown name and its value so the reader moves on to the next
                    // key.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    aisle = this.nullableStringAdapter.fromJson(reader)
                    // Bit i tracks field i. In the defaults constructor a bit that is still set
                    // means "use default", so only absent keys fall back.
                    mask = mask and 1.inv()
                }
                1 -> {
                    place = this.nullableStringAdapter.fromJson(reader)
                    mask = mask and 2.inv()
                }
                2 -> {
                    level = this.nullableStringAdapter.fromJson(reader)
                    mask = mask and 4.inv()
                }
                3 -> {
                    terminal = this.nullableStringAdapter.fromJson(reader)
                    mask = mask and 8.inv()
                }
                4 -> {
                    parking = this.nullableStringAdapter.fromJson(reader)
                    mask = mask and 16.inv()
                }
                5 -> {
                    address = this.nullableStringAdapter.fromJson(reader)
                    mask = mask and 32.inv()
                }
                6 -> {
                    latitude = this.nullableDoubleAdapter.fromJson(reader)
                    mask = mask and 64.inv()
                }
                7 -> {
                    longitude = this.nullableDoubleAdapter.fromJson(reader)
                    mask = mask and 128.inv()
                }
            }
        }
        reader.endObject()

        // -256 is -1 with its low eight bits cleared, which is reached only when all eight keys
        // were read. For example, an object with only aisle and latitude gives -1 and not 1 and
        // not 64 = -66, so the else branch runs.
        return if (mask == -256) {
            VehicleLocation(
                aisle,
                place,
                level,
                terminal,
                parking,
                address,
                latitude,
                longitude
            )
        } else {
            // Missing fields: use the synthetic defaults constructor, looked up once and cached.
            val localConstructor: Constructor<VehicleLocation> =
                this.constructorRef ?: VehicleLocation::class.java.getDeclaredConstructor(
                    String::class.java,
                    String::class.java,
                    String::class.java,
                    String::class.java,
                    String::class.java,
                    String::class.java,
                    Double::class.javaObjectType,
                    Double::class.javaObjectType,
                    Int::class.javaPrimitiveType,
                    Util.DEFAULT_CONSTRUCTOR_MARKER
                ).also { this.constructorRef = it }

            // The trailing null fills the default-constructor marker slot. Higher mask bits stay
            // set, but only the low eight map to parameters.
            localConstructor.newInstance(
                aisle,
                place,
                level,
                terminal,
                parking,
                address,
                latitude,
                longitude,
                mask,
                null
            )
        }
    }

    /**
     * A null top-level value is rejected here. Writing null requires a nullSafe() wrapper around
     * this adapter.
     */
    override fun toJson(writer: JsonWriter, value: VehicleLocation?) {
        if (value == null)
            throw NullPointerException(
                "value_ was null! Wrap in .nullSafe() to write nullable values."
            )

        writer.beginObject()
        writer.name("aisle")
        this.nullableStringAdapter.toJson(writer, value.aisle)
        writer.name("place")
        this.nullableStringAdapter.toJson(writer, value.place)
        writer.name("level")
        this.nullableStringAdapter.toJson(writer, value.level)
        writer.name("terminal")
        this.nullableStringAdapter.toJson(writer, value.terminal)
        writer.name("parking")
        this.nullableStringAdapter.toJson(writer, value.parking)
        writer.name("address")
        this.nullableStringAdapter.toJson(writer, value.address)
        writer.name("latitude")
        this.nullableDoubleAdapter.toJson(writer, value.latitude)
        writer.name("longitude")
        this.nullableDoubleAdapter.toJson(writer, value.longitude)
        writer.endObject()
    }
}
