/*
 * Converts DamageRequest to and from a JSON object with snake_case keys using Moshi. fromJson
 * reads each known key into a local and skips the rest. It then builds the result with the plain
 * constructor, or, when a defaulted key is missing, with Kotlin's synthetic default-arguments
 * constructor, which it looks up by reflection once and caches. toJson writes all five keys in a
 * fixed order, using the same names that fromJson matches.
 */
package com.briraren.app.core.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

internal class DamageRequestJsonAdapter(
    moshi: Moshi
) : JsonAdapter<DamageRequest>() {

    /**
     * selectName returns indices in this order, so the when branches 0 to 4 in fromJson must stay
     * aligned with it.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "created_at",
        "image_sha1",
        "zone_id",
        "code",
        "booking_id"
    )

    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(
        String::class.java,
        emptySet(),
        "createdAt"
    )

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(
        String::class.java,
        emptySet(),
        "imageSha1"
    )

    @Volatile
    private var constructorRef: Constructor<DamageRequest>? = null

    override fun fromJson(reader: JsonReader): DamageRequest {
        reader.beginObject()

        var createdAt: String? = null
        var imageSha1: String? = null
        var zoneId: String? = null
        var code: String? = null
        var bookingId: String? = null
        // Every bit starts set. Reading code clears bit 3 and reading booking_id clears bit 4,
        // matching those parameters' positions, and a bit left set tells the synthetic constructor
        // to use that parameter's default. Example: only code present gives -1 and ~8 = -9.
        var mask = -1

        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // selectName leaves an unmatched name unconsumed, so it must be skipped before
                    // its value.
                    reader.skipName()
                    reader.skipValue()
                    continue
                }

                0 -> createdAt = nullableStringAdapter.fromJson(reader)
                // An explicit JSON null fails here; a missing key fails only after the object
                // ends.
                1 -> imageSha1 = stringAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("imageSha1", "image_sha1", reader)

                2 -> zoneId = nullableStringAdapter.fromJson(reader)
                3 -> {
                    code = nullableStringAdapter.fromJson(reader)
                    // Cleared even when the value read is null, so an explicit JSON null replaces
                    // the default.
                    mask = mask and 0x00000008.inv()
                }

                4 -> {
                    bookingId = nullableStringAdapter.fromJson(reader)
                    mask = mask and 0x00000010.inv()
                }

            }
        }
        reader.endObject()
        // -25: both defaulted parameters (code, bookingId) were present
        if (mask == -25) {
            return DamageRequest(
                createdAt = createdAt,
                imageSha1 = imageSha1 ?: throw Util.missingProperty("imageSha1", "image_sha1", reader),
                zoneId = zoneId,
                reportCode = code,
                bookingId = bookingId
            )
        } else {
            // Example: mask -9 lands here, so bookingId takes its default while code keeps the
            // value read. The trailing null fills the marker parameter.
            val localConstructor = this.constructorRef ?: DamageRequest::class.java.getDeclaredConstructor(
                String::class.java,
                String::class.java,
                String::class.java,
                String::class.java,
                String::class.java,
                Int::class.javaPrimitiveType,
                Util.DEFAULT_CONSTRUCTOR_MARKER
            ).also { this.constructorRef = it }
            val instance = localConstructor.newInstance(
                createdAt,
                imageSha1 ?: throw Util.missingProperty("imageSha1", "image_sha1", reader),
                zoneId,
                code,
                bookingId,
                mask,
                null
            )
            return instance
        }
    }

    override fun toJson(writer: JsonWriter, value_: DamageRequest?) {
        if (value_ == null) throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        writer.beginObject()

        writer.name("created_at")
        // Null fields go to nullValue; whether the name is still emitted depends on the writer's
        // serializeNulls setting.
        nullableStringAdapter.toJson(writer, value_.createdAt)

        writer.name("image_sha1")
        stringAdapter.toJson(writer, value_.imageSha1)

        writer.name("zone_id")
        nullableStringAdapter.toJson(writer, value_.zoneId)

        writer.name("code")
        nullableStringAdapter.toJson(writer, value_.reportCode)

        writer.name("booking_id")
        nullableStringAdapter.toJson(writer, value_.bookingId)

        writer.endObject()
    }

    override fun toString() = "GeneratedJsonAdapter(DamageRequest)"
}
