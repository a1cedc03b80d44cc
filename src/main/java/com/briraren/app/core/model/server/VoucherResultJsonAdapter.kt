/*
 * Converts VoucherResult to and from a JSON object with the keys booking and status through Moshi.
 * fromJson records in the bit mask mask0 whether status appeared. If it did, fromJson calls the
 * plain constructor; if not, it calls the synthetic defaults constructor by reflection, so that
 * VoucherResult's own default for status applies. toJson always writes both keys.
 */
package com.briraren.app.core.model.server

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class VoucherResultJsonAdapter(
  moshi: Moshi
) : JsonAdapter<VoucherResult>() {
  private val options: JsonReader.Options = JsonReader.Options.of("booking", "status")

  private val bookingAdapter: JsonAdapter<Booking> = moshi.adapter(Booking::class.java,
      emptySet(), "booking")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "status")

  @Volatile
  private var constructorRef: Constructor<VoucherResult>? = null

  override fun toString(): String = "GeneratedJsonAdapter(VoucherResult)"

  override fun fromJson(reader: JsonReader): VoucherResult {
    var booking: Booking? = null
    var status: String? = null
    var mask0 = -1

    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> booking = bookingAdapter.fromJson(reader) ?: throw Util.unexpectedNull("booking",
            "booking", reader)
        1 -> {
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
    // mask0 starts as -1, with all bits set, and only reading status clears bit 1, giving
    // 0xfffffffd. Equality here therefore means status was present, even if it was JSON null, so
    // the plain constructor receives it directly.
    if (mask0 == 0xfffffffd.toInt()) {
      return VoucherResult(
          booking = booking ?: throw Util.missingProperty("booking", "booking", reader),
          status = status
      )
    } else {
      // status was absent: use the synthetic defaults constructor with the mask.
      val localConstructor: Constructor<VoucherResult> = this.constructorRef
          ?: VoucherResult::class.java.getDeclaredConstructor(Booking::class.java,
              String::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER)
              .also { this.constructorRef = it }
      // The trailing arguments are the mask, where a set bit 1 makes the constructor use the
      // declared default for status, and null for the marker parameter; booking is still checked
      // for absence before the call.
      return localConstructor.newInstance(
          booking ?: throw Util.missingProperty("booking", "booking", reader),
          status,
          mask0,
          null
      )
    }
  }

  /**
   * Writes booking, then status; a null value at the top level is rejected rather than written.
   */
  override fun toJson(writer: JsonWriter, value: VoucherResult?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("booking")
    bookingAdapter.toJson(writer, value.booking)
    writer.name("status")
    nullableStringAdapter.toJson(writer, value.status)
    writer.endObject()
  }
}
