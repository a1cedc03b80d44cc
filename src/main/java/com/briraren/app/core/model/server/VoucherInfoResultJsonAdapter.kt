/*
 * Converts VoucherInfoResult to and from a JSON object with two keys through Moshi. The nested
 * voucher object is handled by the VoucherInfo adapter, and status by a nullable string adapter.
 * fromJson skips unknown keys and throws if voucher is missing or null. toJson writes both keys in
 * a fixed order.
 */
package com.briraren.app.core.model.server

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class VoucherInfoResultJsonAdapter(
  moshi: Moshi
) : JsonAdapter<VoucherInfoResult>() {
  /**
   * The order of the names gives selectName its indices: 0 for voucher and 1 for status.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("voucher", "status")

  private val voucherInfoAdapter: JsonAdapter<VoucherInfo> =
      moshi.adapter(VoucherInfo::class.java, emptySet(), "voucher")

  private val nullableStringAdapter: JsonAdapter<String?> =
      moshi.adapter(String::class.java, emptySet(), "status")

  @Volatile
  private var constructorRef: Constructor<VoucherInfoResult>? = null

  override fun toString(): String = "GeneratedJsonAdapter(VoucherInfoResult)"

  override fun fromJson(reader: JsonReader): VoucherInfoResult {
    var voucher: VoucherInfo? = null
    var status: String? = null
    var mask0 = -1

    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> voucher = voucherInfoAdapter.fromJson(reader)
            ?: throw Util.unexpectedNull("voucher", "voucher", reader)
        1 -> {
          // An explicit JSON null is accepted here, and so is an absent key; in both cases status
          // stays null.
          status = nullableStringAdapter.fromJson(reader)
          // Clear bit 1: status was present, so its default value is not used.
          mask0 = mask0 and 0xfffffffd.toInt()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Only voucher is checked for absence; status is passed through as read, or as null.
    return VoucherInfoResult(
        voucher = voucher ?: throw Util.missingProperty("voucher", "voucher", reader),
        status = status
    )
  }

  override fun toJson(writer: JsonWriter, value: VoucherInfoResult?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("voucher")
    voucherInfoAdapter.toJson(writer, value.voucher)
    writer.name("status")
    // A null status goes through the nullable adapter instead of throwing, unlike a null value at
    // the top level.
    nullableStringAdapter.toJson(writer, value.status)
    writer.endObject()
  }
}
