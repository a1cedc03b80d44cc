/*
 * Converts Booking.Invoice to and from JSON with Moshi, delegating each field to an adapter
 * obtained once from the Moshi instance at construction. fromJson walks the object key by key,
 * skips unknown keys, and keeps each value in a local variable; after the object ends it builds
 * the invoice, throwing when id, ref, paid or amount is absent. amount_due and debt_collection
 * fall back to 0 and false, while the remaining nullable fields stay null. toJson writes every
 * key, including those holding null.
 */
package com.briraren.app.core.model.server

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

import java.lang.reflect.Constructor

import org.joda.time.DateTime

class Booking_InvoiceJsonAdapter(
  moshi: Moshi
) : JsonAdapter<Booking.Invoice>() {
  /**
   * Positions in this table are the indexes selectName returns, so the when branches in fromJson
   * must follow the same order; for example debt_collection is index 10.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("id", "ref", "label", "source",
      "paid", "created_at", "url", "amount", "amount_due", "threedsecure", "debt_collection")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "id")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(),
      "label")

  private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.java,
      emptySet(), "paid")

  private val nullableDateTimeAdapter: JsonAdapter<DateTime?> = moshi.adapter(DateTime::class.java,
      emptySet(), "created_at")

  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(),
      "amount")

  private val nullableThreedsecureAdapter: JsonAdapter<Threedsecure?> =
      moshi.adapter(Threedsecure::class.java, emptySet(), "threedsecure")

  @Volatile
  private var constructorRef: Constructor<Booking.Invoice>? = null

  override fun toString(): String = buildString(37) {
      append("GeneratedJsonAdapter(").append("Booking.Invoice").append(')') }

  override fun fromJson(reader: JsonReader): Booking.Invoice {
    var id: String? = null
    var ref: String? = null
    var label: String? = null
    var source: String? = null
    var paid: Boolean? = null
    var createdAt: DateTime? = null
    var url: String? = null
    var amount: Int? = null
    // Pre-set so that an absent amount_due key yields 0 and an absent debt_collection key yields
    // false in the built invoice.
    var amountDue: Int? = 0
    var hasDebtRecovery: Boolean? = false
    var threedsecure: Threedsecure? = null
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        -1 -> {
          reader.skipName()
          reader.skipValue()
        }
        0 -> {
          // A JSON null for a non-null field such as id throws at once, unlike a missing key,
          // which is only reported after the object ends.
          id = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id", reader)
        }
        1 -> {
          ref = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("ref", "ref", reader)
        }
        2 -> {
          label = nullableStringAdapter.fromJson(reader)
        }
        3 -> {
          source = nullableStringAdapter.fromJson(reader)
        }
        4 -> {
          paid = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("paid", "paid", reader)
        }
        5 -> {
          createdAt = nullableDateTimeAdapter.fromJson(reader)
        }
        6 -> {
          url = nullableStringAdapter.fromJson(reader)
        }
        7 -> {
          amount = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("amount", "amount", reader)
        }
        8 -> {
          amountDue = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("amount_due", "amount_due", reader)
          mask0 = mask0 and (256).inv()
        }
        9 -> {
          threedsecure = nullableThreedsecureAdapter.fromJson(reader)
        }
        10 -> {
          // The JSON key debt_collection fills the hasDebtRecovery property, which is why the
          // error names both.
          hasDebtRecovery = booleanAdapter.fromJson(reader) ?: throw
              Util.unexpectedNull("hasDebtRecovery", "debt_collection", reader)
          mask0 = mask0 and (1024).inv()
        }
      }
    }
    reader.endObject()
    // Required fields are checked only here, so an object missing several of them reports the
    // first in this argument order: id, ref, paid, amount.
    return Booking.Invoice(
        id = id ?: throw Util.missingProperty("id", "id", reader),
        ref = ref ?: throw Util.missingProperty("ref", "ref", reader),
        label = label,
        source = source,
        paid = paid ?: throw Util.missingProperty("paid", "paid", reader),
        created_at = createdAt,
        url = url,
        amount = amount ?: throw Util.missingProperty("amount", "amount", reader),
        amount_due = amountDue,
        threedsecure = threedsecure,
        hasDebtRecovery = hasDebtRecovery ?: false
    )
  }

  override fun toJson(writer: JsonWriter, value_: Booking.Invoice?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("id")
    // A null id or ref is written as an empty string and a null amount or amount_due as 0, so the
    // output never carries null for keys that fromJson rejects when null.
    stringAdapter.toJson(writer, value_.id ?: "")
    writer.name("ref")
    stringAdapter.toJson(writer, value_.ref ?: "")
    writer.name("label")
    nullableStringAdapter.toJson(writer, value_.label)
    writer.name("source")
    nullableStringAdapter.toJson(writer, value_.source)
    writer.name("paid")
    booleanAdapter.toJson(writer, value_.paid)
    writer.name("created_at")
    nullableDateTimeAdapter.toJson(writer, value_.created_at)
    writer.name("url")
    nullableStringAdapter.toJson(writer, value_.url)
    writer.name("amount")
    intAdapter.toJson(writer, value_.amount ?: 0)
    writer.name("amount_due")
    intAdapter.toJson(writer, value_.amount_due ?: 0)
    writer.name("threedsecure")
    nullableThreedsecureAdapter.toJson(writer, value_.threedsecure)
    writer.name("debt_collection")
    booleanAdapter.toJson(writer, value_.hasDebtRecovery)
    writer.endObject()
  }
}
