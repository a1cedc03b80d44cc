/*
 * Converts IdType to and from a JSON object with the keys "idType" and "acquisitionConfig",
 * handing the nested config object to the adapter Moshi provides for AcquisitionConfig. fromJson
 * accepts the keys in any order and skips unknown ones. Both keys are required and must be
 * non-null: a null fails at its key, and a missing key fails after the object closes. toJson
 * writes both keys in a fixed order and rejects a null value.
 */
package com.briraren.app.core.model.server

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class IdTypeJsonAdapter(
  moshi: Moshi
) : JsonAdapter<IdType>() {
  /**
   * Positions map to the when branches in fromJson: 0 is idType and 1 is acquisitionConfig.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("idType", "acquisitionConfig")

      private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "idType")

      private val acquisitionConfigAdapter: JsonAdapter<AcquisitionConfig> =
      moshi.adapter(AcquisitionConfig::class.java, emptySet(), "acquisitionConfig")

  override fun toString(): String = buildString(28) {
      append("GeneratedJsonAdapter(").append("IdType").append(')') }

  override fun fromJson(reader: JsonReader): IdType {
    var idType: String? = null
    var acquisitionConfig: AcquisitionConfig? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> idType = stringAdapter.fromJson(reader) ?:
            throw Util.unexpectedNull("idType", "idType", reader)
        // Unlike the optional partner rules on FullVoucherInfo, a null config here is an error.
        1 -> acquisitionConfig = acquisitionConfigAdapter.fromJson(reader) ?:
            throw Util.unexpectedNull("acquisitionConfig", "acquisitionConfig", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // For example, {"idType":"x"} reads without error but throws missingProperty for
    // acquisitionConfig at this point.
    return IdType(
        idType = idType ?: throw Util.missingProperty("idType", "idType", reader),
        acquisitionConfig = acquisitionConfig ?: throw Util.missingProperty("acquisitionConfig", "acquisitionConfig", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value_: IdType?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("idType")
    stringAdapter.toJson(writer, value_.idType)
    writer.name("acquisitionConfig")
    acquisitionConfigAdapter.toJson(writer, value_.acquisitionConfig)
    writer.endObject()
  }
}
