/*
 * Converts DeliveryAddress to and from Moshi JSON. fromJson matches each key against a prebuilt
 * options table into a local variable, skips unknown keys, and records in mask0 which of the three
 * defaulted properties appeared. When all three appeared it calls the primary constructor;
 * otherwise it calls Kotlin's synthetic defaults constructor through reflection, caching that
 * Constructor in constructorRef. latitude and longitude are required on both paths, and toJson
 * writes all eleven keys in a fixed order.
 */
package com.briraren.app.core.model.server

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class DeliveryAddressJsonAdapter(
    moshi: Moshi
) : JsonAdapter<DeliveryAddress>() {
    private val options = JsonReader.Options.of(
        "street_number",
        "street",
        "city",
        "zip_code",
        "country_code",
        "additional_note",
        "latitude",
        "longitude",
        "address_line1",
        "address_line2",
        "nameFromAutocomplete"
    )

    /**
     * One shared adapter serves all nine String? fields.
     */
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(), "streetNumber")

    private val doubleAdapter: JsonAdapter<Double> = moshi.adapter(Double::class.javaPrimitiveType!!, emptySet(), "latitude")

    /**
     * Volatile so a constructor looked up on one thread is seen by others; two threads racing may
     * both look it up, which only repeats the work.
     */
    @Volatile
    private var constructorRef: Constructor<DeliveryAddress>? = null

    override fun toString() = buildString(37) {
        append("GeneratedJsonAdapter(").append("DeliveryAddress").append(')')
    }

    override fun fromJson(reader: JsonReader): DeliveryAddress {
        var streetNumber: String? = null
        var streetName: String? = null
        var city: String? = null
        var zipCode: String? = null
        var countryCode: String? = null
        var additionalNote: String? = null
        var legacyAddressLine1: String? = null
        var legacyAddressLine2: String? = null
        var nameFromAutocomplete: String? = null
        // Boxed and null until read, so a missing key can be told apart from a real 0.0 and
        // reported by missingProperty.
        var latitude: Double? = null
        var longitude: Double? = null
        // A set bit i means constructor parameter i takes its default; all bits start set, and
        // keys 8, 9 and 10 clear 0x100, 0x200 and 0x400.
        var mask0 = -1

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> streetNumber = nullableStringAdapter.fromJson(reader)
                1 -> streetName = nullableStringAdapter.fromJson(reader)
                2 -> city = nullableStringAdapter.fromJson(reader)
                3 -> zipCode = nullableStringAdapter.fromJson(reader)
                4 -> countryCode = nullableStringAdapter.fromJson(reader)
                5 -> additionalNote = nullableStringAdapter.fromJson(reader)
                6 -> {
                    latitude = doubleAdapter.fromJson(reader)
                    // A JSON null for a required coordinate is rejected here, apart from the
                    // missing-key check after the loop.
                    if (latitude == null) throw Util.unexpectedNull("latitude", "latitude", reader)
                }
                7 -> {
                    longitude = doubleAdapter.fromJson(reader)
                    if (longitude == null) throw Util.unexpectedNull("longitude", "longitude", reader)
                }
                8 -> {
                    legacyAddressLine1 = nullableStringAdapter.fromJson(reader)
                    // An explicit JSON null still counts as present and clears the bit.
                    mask0 = mask0 and 0x100.inv()
                }
                9 -> {
                    legacyAddressLine2 = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0x200.inv()
                }
                10 -> {
                    nameFromAutocomplete = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0x400.inv()
                }
            }
        }
        reader.endObject()

        // All three defaulted properties were read, so the primary constructor can be used.
        if (mask0 == -1793) {
            // The check compares against -1 with 0x700 (1792) cleared, which is -1793.
            return DeliveryAddress(
                streetNumber,
                streetName,
                city,
                zipCode,
                countryCode,
                additionalNote,
                latitude ?: throw Util.missingProperty("latitude", "latitude", reader),
                longitude ?: throw Util.missingProperty("longitude", "longitude", reader),
                legacyAddressLine1,
                legacyAddressLine2,
                nameFromAutocomplete
            )
        }

        // Reached when any defaulted key was absent: with only address_line1 present, mask0 is
        // -257, so bits 9 and 10 are still set and the defaults constructor fills
        // legacyAddressLine2 and nameFromAutocomplete itself. Its signature is the eleven
        // properties plus an Int mask and a marker.
        val constructor = constructorRef ?: run {
            DeliveryAddress::class.java.getDeclaredConstructor(
                String::class.java,
                String::class.java,
                String::class.java,
                String::class.java,
                String::class.java,
                String::class.java,
                Double::class.javaPrimitiveType,
                Double::class.javaPrimitiveType,
                String::class.java,
                String::class.java,
                String::class.java,
                Int::class.javaPrimitiveType,
                Util.DEFAULT_CONSTRUCTOR_MARKER
            ).also { constructorRef = it }
        }
        // mask0 fills the Int slot and null fills the marker slot.
        return constructor.newInstance(
            streetNumber,
            streetName,
            city,
            zipCode,
            countryCode,
            additionalNote,
            latitude ?: throw Util.missingProperty("latitude", "latitude", reader),
            longitude ?: throw Util.missingProperty("longitude", "longitude", reader),
            legacyAddressLine1,
            legacyAddressLine2,
            nameFromAutocomplete,
            mask0,
            null
        )
    }

    override fun toJson(writer: JsonWriter, value: DeliveryAddress?) {
        if (value == null) throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        writer.beginObject()
        writer.name("street_number")
        nullableStringAdapter.toJson(writer, value.streetNumber)
        writer.name("street")
        // Reads street, the override that returns the private streetName.
        nullableStringAdapter.toJson(writer, value.street)
        writer.name("city")
        nullableStringAdapter.toJson(writer, value.city)
        writer.name("zip_code")
        nullableStringAdapter.toJson(writer, value.zipCode)
        writer.name("country_code")
        nullableStringAdapter.toJson(writer, value.countryCode)
        writer.name("additional_note")
        nullableStringAdapter.toJson(writer, value.additionalNote)
        writer.name("latitude")
        doubleAdapter.toJson(writer, value.latitude)
        writer.name("longitude")
        doubleAdapter.toJson(writer, value.longitude)
        writer.name("address_line1")
        nullableStringAdapter.toJson(writer, value.legacyAddressLine1)
        writer.name("address_line2")
        nullableStringAdapter.toJson(writer, value.legacyAddressLine2)
        // Uses the bare property name, matching the options entry that fromJson reads back.
        writer.name("nameFromAutocomplete")
        nullableStringAdapter.toJson(writer, value.nameFromAutocomplete)
        writer.endObject()
    }
}
