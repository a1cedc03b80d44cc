/*
 * Converts BurnVoucherRequest to and from a JSON object whose nine snake_case keys all map to
 * nullable properties. fromJson matches each key against options, stores its value in a local and
 * clears one mask bit per key seen. When the object closes, it either calls the constructor
 * directly or reflectively looks up, caches and calls a constructor that also takes the mask, so
 * absent keys get their declared defaults. toJson writes the nine keys in a fixed order through
 * the same delegate adapters. The option order, the `when` indices and the mask bits must stay
 * aligned with each other.
 */
package com.briraren.app.core.model.server

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class BurnVoucherRequestJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<BurnVoucherRequest>() {
  /**
   * Index i in this list is branch i of the `when` in fromJson and mask bit 1 shl i, so inserting
   * or reordering a name means renumbering both.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("creditcard_id", "flight_company",
      "flight_number", "flight_origin", "flight_terminal", "comes_by_train", "option_ids",
      "package_distance", "hotel_code")

  /**
   * Shared by the six string keys, which are option indices 0 to 4 and 8.
   */
  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter<String?>(String::class.java,
      emptySet(), "creditcardId")

  /**
   * javaObjectType asks for the boxed Boolean, so a JSON null can be returned as null.
   */
  private val nullableBooleanAdapter: JsonAdapter<Boolean?> = moshi.adapter<Boolean?>(Boolean::class.javaObjectType,
      emptySet(), "comesByTrain")

  /**
   * Types.newParameterizedType supplies the List<String> element type, so each entry is read as a
   * String.
   */
  private val nullableListOfStringAdapter: JsonAdapter<List<String>?> =
      moshi.adapter<List<String>?>(Types.newParameterizedType(List::class.java, String::class.java),
      emptySet(), "optionIds")

  private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter<Int?>(Int::class.javaObjectType, emptySet(),
      "packageDistance")

  @Volatile
  private var constructorRef: Constructor<BurnVoucherRequest>? = null

  override fun toString(): String = buildString(40) {
      append("GeneratedJsonAdapter(").append("BurnVoucherRequest").append(')')
  }

  override fun fromJson(reader: JsonReader): BurnVoucherRequest {
    var creditcardId: String? = null
    var flightCompany: String? = null
    var flightNumber: String? = null
    var flightOrigin: String? = null
    var flightTerminal: String? = null
    var comesByTrain: Boolean? = null
    var optionIds: List<String>? = null
    var packageDistance: Int? = null
    var hotelCode: String? = null
    // Each cleared bit marks a parameter that was present in the JSON.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          // A key present with an explicit null still clears its bit, so that property becomes
          // null instead of taking its default.
          creditcardId = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0x1.inv()
        }
        1 -> {
          flightCompany = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0x2.inv()
        }
        2 -> {
          flightNumber = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0x4.inv()
        }
        3 -> {
          flightOrigin = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0x8.inv()
        }
        4 -> {
          flightTerminal = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0x10.inv()
        }
        5 -> {
          comesByTrain = nullableBooleanAdapter.fromJson(reader)
          mask0 = mask0 and 0x20.inv()
        }
        6 -> {
          optionIds = nullableListOfStringAdapter.fromJson(reader)
          mask0 = mask0 and 0x40.inv()
        }
        7 -> {
          packageDistance = nullableIntAdapter.fromJson(reader)
          mask0 = mask0 and 0x80.inv()
        }
        8 -> {
          hotelCode = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0x100.inv()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // The value must be consumed as well, or the next selectName would read it as a key.
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // This constant is -1 with only the low nine bits cleared, meaning every key was seen. For
    // example, a body with just creditcard_id and hotel_code leaves mask0 at 0xFFFFFEFE, which
    // fails this test.
    if (mask0 == 0xfffffe00.toInt()) {
      // Every parameter was present, so the constructor can be called directly.
      return BurnVoucherRequest(
          creditcardId = creditcardId,
          flightCompany = flightCompany,
          flightNumber = flightNumber,
          flightOrigin = flightOrigin,
          flightTerminal = flightTerminal,
          comesByTrain = comesByTrain,
          optionIds = optionIds,
          packageDistance = packageDistance,
          hotelCode = hotelCode,
      )
    } else {
      // Some parameters were missing; use the synthetic constructor that applies their defaults.
      val localConstructor: Constructor<BurnVoucherRequest> = this.constructorRef
          ?: BurnVoucherRequest::class.java.getDeclaredConstructor(String::class.java,
              String::class.java, String::class.java, String::class.java, String::class.java,
              Boolean::class.javaObjectType, List::class.java, Int::class.javaObjectType,
              String::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER)
              .also { this.constructorRef = it }
      // The call passes mask0 and a null for the marker parameter. Under Kotlin's default-argument
      // convention, each bit still set, such as 0x2 when flight_company was absent, makes the
      // constructor ignore the passed null and use that parameter's default.
      return localConstructor.newInstance(
          creditcardId,
          flightCompany,
          flightNumber,
          flightOrigin,
          flightTerminal,
          comesByTrain,
          optionIds,
          packageDistance,
          hotelCode,
          mask0,
          null,
      )
    }
  }

  /**
   * A null request is rejected outright instead of being written as JSON null; wrapping the
   * adapter with nullSafe() allows it.
   */
  override fun toJson(writer: JsonWriter, value_: BurnVoucherRequest?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("creditcard_id")
    nullableStringAdapter.toJson(writer, value_.creditcardId)
    writer.name("flight_company")
    nullableStringAdapter.toJson(writer, value_.flightCompany)
    writer.name("flight_number")
    nullableStringAdapter.toJson(writer, value_.flightNumber)
    writer.name("flight_origin")
    nullableStringAdapter.toJson(writer, value_.flightOrigin)
    writer.name("flight_terminal")
    nullableStringAdapter.toJson(writer, value_.flightTerminal)
    writer.name("comes_by_train")
    nullableBooleanAdapter.toJson(writer, value_.comesByTrain)
    writer.name("option_ids")
    nullableListOfStringAdapter.toJson(writer, value_.optionIds)
    writer.name("package_distance")
    nullableIntAdapter.toJson(writer, value_.packageDistance)
    writer.name("hotel_code")
    nullableStringAdapter.toJson(writer, value_.hotelCode)
    writer.endObject()
  }
}
