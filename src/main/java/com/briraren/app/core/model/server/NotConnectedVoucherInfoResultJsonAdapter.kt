/*
 * Reads and writes NotConnectedVoucherInfoResult JSON, passing the nested voucher object to its
 * own adapter and the status to a nullable String adapter. fromJson tracks in a bitmask whether
 * status appeared. It then calls either the primary constructor or, when status was absent, the
 * synthetic constructor that applies the Kotlin default value.
 */
package com.briraren.app.core.model.server

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.io.IOException
import java.lang.reflect.Constructor

/**
 * Generated adapter to serialize/deserialize [NotConnectedVoucherInfoResult]
 */
class NotConnectedVoucherInfoResultJsonAdapter(moshi: Moshi) : JsonAdapter<NotConnectedVoucherInfoResult>() {
    /**
     * Caches the reflective defaults constructor after its first lookup; volatile makes a value
     * stored by one thread visible to other threads.
     */
    @Volatile
    private var constructorRef: Constructor<NotConnectedVoucherInfoResult>? = null
    private val options: JsonReader.Options = JsonReader.Options.of("voucher", "status")
    private val notConnectedVoucherInfoAdapter: JsonAdapter<NotConnectedVoucherInfo> = moshi.adapter(NotConnectedVoucherInfo::class.java, emptySet(), "voucher")
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(), "status")
    override fun toString(): String = "GeneratedJsonAdapter(NotConnectedVoucherInfoResult)"

    @Throws(IOException::class)
    override fun fromJson(reader: JsonReader): NotConnectedVoucherInfoResult {
        var voucher: NotConnectedVoucherInfo? = null
        var status: String? = null
        // Starts with every bit set, and a set bit tells the defaults constructor to use that
        // parameter's default.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> voucher = notConnectedVoucherInfoAdapter.fromJson(reader) ?: throw Util.unexpectedNull("voucher", "voucher", reader)
                1 -> {
                    status = nullableStringAdapter.fromJson(reader)
                    // Clears bit 1 (value 2), the status parameter's slot, even when the JSON
                    // value is null, so an explicit null is kept instead of being replaced by the
                    // default.
                    mask0 = mask0 and -3
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // The mask equals -3 only when status was read, as in {"voucher":{...},"status":"ok"};
        // with status absent it stays -1 and the reflective path runs.
        if ((mask0 == -3)) {
            return NotConnectedVoucherInfoResult(
                    voucher = voucher ?: throw Util.missingProperty("voucher", "voucher", reader),
                    status = status
            )
        }
        val localConstructor = this.constructorRef ?: NotConnectedVoucherInfoResult::class.java.getDeclaredConstructor(NotConnectedVoucherInfo::class.java, String::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
        // The trailing null fills the marker parameter that tells the synthetic constructor apart
        // from the primary one.
        return localConstructor.newInstance(
                voucher ?: throw Util.missingProperty("voucher", "voucher", reader),
                status,
                mask0,
                null)
    }

    @Throws(IOException::class)
    override fun toJson(writer: JsonWriter, value: NotConnectedVoucherInfoResult?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("voucher")
        notConnectedVoucherInfoAdapter.toJson(writer, value.voucher)
        writer.name("status")
        nullableStringAdapter.toJson(writer, value.status)
        writer.endObject()
    }
}
