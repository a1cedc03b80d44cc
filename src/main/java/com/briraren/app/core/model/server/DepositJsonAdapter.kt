/*
 * Moshi adapter that converts Deposit to and from JSON. fromJson collects the three known keys
 * into locals, skips unknown keys, and builds the Deposit only after the object closes.
 * amount_in_cents must be present and non-null, while currency_code and date may be null or
 * absent. toJson writes all three keys in the order the class declares them.
 */
package com.briraren.app.core.model.server

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import org.joda.time.DateTime

class DepositJsonAdapter(moshi: Moshi) : JsonAdapter<Deposit>() {

  /**
   * Indices 0, 1 and 2 here are the cases in fromJson, so the key order must stay in step with
   * them.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("amount_in_cents", "currency_code", "date")

  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType, emptySet(), "amountInCents")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(), "currencyCode")

  private val nullableDateTimeAdapter: JsonAdapter<DateTime?> = moshi.adapter(DateTime::class.java, emptySet(), "date")

  override fun toString(): String = buildString(29) {
    append("GeneratedJsonAdapter(").append("Deposit").append(')')
  }

  override fun fromJson(reader: JsonReader): Deposit {
    // Boxed so that an absent key stays null and can be told apart from an explicit 0.
    var amountInCents: Int? = null
    var currencyCode: String? = null
    var date: DateTime? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        -1 -> {
// Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
        0 -> amountInCents = intAdapter.fromJson(reader)
            ?: throw Util.unexpectedNull("amountInCents", "amount_in_cents", reader)
        1 -> currencyCode = nullableStringAdapter.fromJson(reader)
        // Parsing the date is left to whatever adapter the Moshi instance has registered for
        // DateTime.
        2 -> date = nullableDateTimeAdapter.fromJson(reader)
      }
    }
    reader.endObject()
    // The only default (date) is null, so the constructor is called directly without a mask.
    return Deposit(
        amountInCents = amountInCents ?: throw Util.missingProperty("amountInCents",
            "amount_in_cents", reader),
        currencyCode = currencyCode,
        date = date
    )
  }

  override fun toJson(writer: JsonWriter, value_: Deposit?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("amount_in_cents")
    intAdapter.toJson(writer, value_.amountInCents)
    writer.name("currency_code")
    nullableStringAdapter.toJson(writer, value_.currencyCode)
    writer.name("date")
    nullableDateTimeAdapter.toJson(writer, value_.date)
    writer.endObject()
  }
}
