/*
 * Converts CancelVoucherRequest to and from a JSON object with one required key, reason, whose
 * value is read and written by the adapter Moshi supplies for VoucherCancellationType.
 */
package com.briraren.app.core.model.server

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class CancelVoucherRequestJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<CancelVoucherRequest>() {
  private val options: JsonReader.Options = JsonReader.Options.of("reason")

  private val voucherCancellationTypeAdapter: JsonAdapter<CancelVoucherRequest.VoucherCancellationType>
      = moshi.adapter<CancelVoucherRequest.VoucherCancellationType>(CancelVoucherRequest.VoucherCancellationType::class.java,
      emptySet(), "cancellationReason")

  override fun toString(): String = buildString(42) {
      append("GeneratedJsonAdapter(").append("CancelVoucherRequest").append(')')
  }

  override fun fromJson(reader: JsonReader): CancelVoucherRequest {
    var cancellationReason: CancelVoucherRequest.VoucherCancellationType? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          // An explicit null for reason fails here, and the error names both the property and the
          // JSON key.
          cancellationReason = voucherCancellationTypeAdapter.fromJson(reader) ?:
              throw Util.unexpectedNull("cancellationReason", "reason", reader)
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // A body without reason reaches this point with a null local and fails as a missing property;
    // unknown keys alone cannot satisfy it.
    return CancelVoucherRequest(
        cancellationReason = cancellationReason ?:
            throw Util.missingProperty("cancellationReason", "reason", reader),
    )
  }

  /**
   * Always writes the reason key; a null request throws unless the adapter is wrapped with
   * nullSafe().
   */
  override fun toJson(writer: JsonWriter, value_: CancelVoucherRequest?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("reason")
    voucherCancellationTypeAdapter.toJson(writer, value_.cancellationReason)
    writer.endObject()
  }
}
