/*
 * Converts User.UnpaidInvoice to and from a JSON object with Moshi, using one shared adapter each
 * for strings, ints and booleans. fromJson matches each key to an index from options, decodes its
 * value with the matching adapter, and skips unknown keys. It then builds the invoice, throwing if
 * a required key was never seen. toJson writes the same seven keys in a fixed order, with the
 * property hasDebtRecovery stored under the key debt_collection.
 */
package com.briraren.app.core.model.server

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class User_UnpaidInvoiceJsonAdapter(
  moshi: Moshi
) : JsonAdapter<User.UnpaidInvoice>() {
  /**
   * The order of these names sets the indices that selectName returns, from 0 for currency_code to
   * 6 for debt_collection, so reordering them means reordering the when branches in fromJson too.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("currency_code", "booking_id",
      "url", "total", "amount_due", "legal_id", "debt_collection")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "currency_code")

  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType,
      emptySet(), "total")

  private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.javaPrimitiveType,
      emptySet(), "hasDebtRecovery")

  @Volatile
  private var constructorRef: Constructor<User.UnpaidInvoice>? = null

  override fun toString(): String = "GeneratedJsonAdapter(User.UnpaidInvoice)"

  override fun fromJson(reader: JsonReader): User.UnpaidInvoice {
    var currencyCode: String? = null
    var bookingId: String? = null
    var url: String? = null
    var total: Int? = null
    var amountDue: Int? = null
    var legalId: String? = null
    // Starting at false is what lets a missing debt_collection key produce false, while every
    // other local starts at null and must be filled.
    var hasDebtRecovery: Boolean? = false
    var mask0 = -1

    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // A key given an explicit JSON null throws here as an unexpected null, before the
        // missing-property checks run; for example {"url": null} fails at this point rather than
        // at construction.
        0 -> currencyCode = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("currency_code", "currency_code", reader)
        1 -> bookingId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("booking_id", "booking_id", reader)
        2 -> url = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("url", "url", reader)
        3 -> total = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("total", "total", reader)
        4 -> amountDue = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("amount_due", "amount_due", reader)
        5 -> legalId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("legal_id", "legal_id", reader)
        6 -> {
          hasDebtRecovery = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("hasDebtRecovery", "debt_collection", reader)
          // Clear bit 6: debt_collection was present, so its default value is not used.
          mask0 = mask0 and 0xffffffbf.toInt()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // If a key appears twice, the last value read wins; any required key never seen throws
    // missingProperty, naming that key.
    return User.UnpaidInvoice(
        currency_code = currencyCode ?: throw Util.missingProperty("currency_code", "currency_code", reader),
        booking_id = bookingId ?: throw Util.missingProperty("booking_id", "booking_id", reader),
        url = url ?: throw Util.missingProperty("url", "url", reader),
        total = total ?: throw Util.missingProperty("total", "total", reader),
        amount_due = amountDue ?: throw Util.missingProperty("amount_due", "amount_due", reader),
        legal_id = legalId ?: throw Util.missingProperty("legal_id", "legal_id", reader),
        hasDebtRecovery = hasDebtRecovery ?: false
    )
  }

  /**
   * Every property is written, including debt_collection when it is false, so the output always
   * has exactly these seven keys.
   */
  override fun toJson(writer: JsonWriter, value: User.UnpaidInvoice?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("currency_code")
    stringAdapter.toJson(writer, value.currency_code)
    writer.name("booking_id")
    stringAdapter.toJson(writer, value.booking_id)
    writer.name("url")
    stringAdapter.toJson(writer, value.url)
    writer.name("total")
    intAdapter.toJson(writer, value.total)
    writer.name("amount_due")
    intAdapter.toJson(writer, value.amount_due)
    writer.name("legal_id")
    stringAdapter.toJson(writer, value.legal_id)
    writer.name("debt_collection")
    booleanAdapter.toJson(writer, value.hasDebtRecovery)
    writer.endObject()
  }
}
