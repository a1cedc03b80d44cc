/*
 * Converts IdTypeCountry to and from a JSON object with the keys "countryCode" and "idTypes". The
 * second key is read as a List of IdType through a parameterized list adapter, which converts each
 * element with Moshi's IdType adapter. fromJson collects both values in any order and skips
 * unknown keys. Both keys are required: a JSON null fails at its key, and an absent key fails
 * after the closing brace. toJson writes the two keys in a fixed order.
 */
package com.briraren.app.core.model.server

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class IdTypeCountryJsonAdapter(
  moshi: Moshi
) : JsonAdapter<IdTypeCountry>() {
  /**
   * Index 0 is countryCode and 1 is idTypes, matching the when branches in fromJson.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("countryCode", "idTypes")

      private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "countryCode")

      /**
       * Built as List parameterized by IdType, so each element goes through the adapter Moshi
       * registers for IdType.
       */
      private val listOfIdTypeAdapter: JsonAdapter<List<IdType>> =
      moshi.adapter(Types.newParameterizedType(List::class.java,
      com.briraren.app.core.model.server.IdType::class.java), emptySet(), "idTypes")

  override fun toString(): String = buildString(35) {
      append("GeneratedJsonAdapter(").append("IdTypeCountry").append(')') }

  override fun fromJson(reader: JsonReader): IdTypeCountry {
    var countryCode: String? = null
    var idTypes: List<IdType>? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> countryCode = stringAdapter.fromJson(reader) ?:
            throw Util.unexpectedNull("countryCode", "countryCode", reader)
        // An empty JSON array passes and yields an empty list; only null is rejected.
        1 -> idTypes = listOfIdTypeAdapter.fromJson(reader) ?:
            throw Util.unexpectedNull("idTypes", "idTypes", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return IdTypeCountry(
        countryCode = countryCode ?: throw Util.missingProperty("countryCode", "countryCode", reader),
        idTypes = idTypes ?: throw Util.missingProperty("idTypes", "idTypes", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value_: IdTypeCountry?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("countryCode")
    stringAdapter.toJson(writer, value_.countryCode)
    writer.name("idTypes")
    listOfIdTypeAdapter.toJson(writer, value_.idTypes)
    writer.endObject()
  }
}
