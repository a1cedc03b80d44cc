/*
 * Converts User.BusinessAddress to and from JSON with Moshi, mapping six snake_case keys to
 * nullable string properties. fromJson tracks in a bit mask which keys appeared. When all six
 * appeared it calls the constructor directly; otherwise it calls the Kotlin default-arguments
 * constructor through reflection, so absent properties take their declared defaults. The
 * reflective constructor is looked up once and kept in constructorRef. toJson writes all six keys
 * in a fixed order.
 */
package com.briraren.app.core.model.server

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class User_BusinessAddressJsonAdapter(moshi: Moshi) :
        JsonAdapter<User.BusinessAddress>() {
    private val options: JsonReader.Options = JsonReader.Options.of("street_address", "zip_code",
            "city", "country", "company_name", "vat_number")

    /**
     * One nullable-string adapter is shared by all six fields.
     */
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
            emptySet(), "streetAddress")

    @Volatile
    private var constructorRef: Constructor<User.BusinessAddress>? = null

    override fun toString(): String = buildString(42) {
            append("GeneratedJsonAdapter(").append("User.BusinessAddress").append(')') }

    override fun fromJson(reader: JsonReader): User.BusinessAddress {
        // Each bit cleared marks a property that was present in the JSON
        var mask0 = -1
        var streetAddress: String? = null
        var zipCode: String? = null
        var city: String? = null
        var country: String? = null
        var companyName: String? = null
        var vatNumber: String? = null

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    streetAddress = nullableStringAdapter.fromJson(reader)
                    // A JSON null still clears the bit, because the key was present, so the null
                    // is kept rather than replaced by the default.
                    mask0 = mask0 and 1.inv()
                }
                1 -> {
                    zipCode = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 2.inv()
                }
                2 -> {
                    city = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 4.inv()
                }
                3 -> {
                    country = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 8.inv()
                }
                4 -> {
                    companyName = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 16.inv()
                }
                5 -> {
                    vatNumber = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 32.inv()
                }
                -1 -> {
                    // Unknown keys are skipped together with their values.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // -64 is -1 with its low six bits cleared, which means every key was seen. Example: with
        // only city and country present the mask is -1 and ~4 and ~8 = -13, so the reflective path
        // runs.
        return if (mask0 == -64)
                User.BusinessAddress(
                        streetAddress = streetAddress,
                        zipCode = zipCode,
                        city = city,
                        country = country,
                        companyName = companyName,
                        vatNumber = vatNumber
                )
        else {
            val localConstructorRef = constructorRef
                    ?: User.BusinessAddress::class.java.getDeclaredConstructor(
                            String::class.java, String::class.java, String::class.java,
                            String::class.java, String::class.java, String::class.java,
                            Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
                                constructorRef = it }

            localConstructorRef.newInstance(streetAddress, zipCode, city, country, companyName,
                    vatNumber, mask0, null)
        }
    }

    override fun toJson(writer: JsonWriter, value_: User.BusinessAddress?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("street_address")
        nullableStringAdapter.toJson(writer, value_.streetAddress)
        writer.name("zip_code")
        nullableStringAdapter.toJson(writer, value_.zipCode)
        writer.name("city")
        nullableStringAdapter.toJson(writer, value_.city)
        writer.name("country")
        nullableStringAdapter.toJson(writer, value_.country)
        writer.name("company_name")
        nullableStringAdapter.toJson(writer, value_.companyName)
        writer.name("vat_number")
        nullableStringAdapter.toJson(writer, value_.vatNumber)
        writer.endObject()
    }
}
