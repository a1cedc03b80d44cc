/*
 * Converts ForgotPasswordRequest to and from JSON with Moshi, mapping email and driver_license.
 * fromJson gathers both keys and ignores unknown ones. It calls the normal constructor when
 * driver_license was present, otherwise the cached synthetic default-arguments constructor so the
 * property's default applies. toJson always writes both keys.
 */
package com.briraren.app.core.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

internal class ForgotPasswordRequestJsonAdapter(
    moshi: Moshi
) : JsonAdapter<ForgotPasswordRequest>() {

    /**
     * Index 0 is email and index 1 is driver_license; the when in fromJson relies on this order.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("email", "driver_license")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(
        String::class.java,
        emptySet(),
        "email"
    )

    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(
        String::class.java,
        emptySet(),
        "driverLicenseNumber"
    )

    @Volatile
    private var constructorRef: Constructor<ForgotPasswordRequest>? = null

    override fun fromJson(reader: JsonReader): ForgotPasswordRequest {
        reader.beginObject()

        var email: String? = null
        var driverLicenseNumber: String? = null
        // Only bit 1, for the second parameter, is ever cleared: -1 and ~2 = -3. Bit 0 stays set
        // but has no effect on the check below.
        var mask = -1

        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // An unmatched name is left unconsumed by selectName, so it must be skipped
                    // first.
                    reader.skipName()
                    reader.skipValue()
                    continue
                }

                // email is required: a JSON null throws here, and a missing key throws after
                // endObject.
                0 -> email = stringAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("email", "email", reader)
                1 -> {
                    driverLicenseNumber = nullableStringAdapter.fromJson(reader)
                    mask = mask and 0x00000002.inv()
                }
            }
        }
        reader.endObject()
        // -3: the defaulted parameter (driverLicenseNumber) was present
        if (mask == -3) {
            return ForgotPasswordRequest(
                email = email ?: throw Util.missingProperty("email", "email", reader),
                driverLicenseNumber = driverLicenseNumber
            )
        } else {
            // Reached when driver_license was absent, so mask stays -1 and bit 1 asks for the
            // default.
            val localConstructor = this.constructorRef ?: ForgotPasswordRequest::class.java.getDeclaredConstructor(
                String::class.java,
                String::class.java,
                Int::class.javaPrimitiveType,
                Util.DEFAULT_CONSTRUCTOR_MARKER
            ).also { this.constructorRef = it }
            val instance = localConstructor.newInstance(
                email ?: throw Util.missingProperty("email", "email", reader),
                driverLicenseNumber,
                mask,
                null
            )
            return instance
        }
    }

    override fun toJson(writer: JsonWriter, value_: ForgotPasswordRequest?) {
        if (value_ == null) throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        writer.beginObject()

        writer.name("email")
        stringAdapter.toJson(writer, value_.email)

        writer.name("driver_license")
        // A null license is passed to nullValue; whether the key appears depends on
        // serializeNulls.
        nullableStringAdapter.toJson(writer, value_.driverLicenseNumber)

        writer.endObject()
    }

    override fun toString() = "GeneratedJsonAdapter(ForgotPasswordRequest)"
}
