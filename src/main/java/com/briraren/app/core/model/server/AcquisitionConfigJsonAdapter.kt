/*
 * Converts AcquisitionConfig to and from a JSON object with Moshi. fromJson reads the keys in any
 * order into nullable locals, skips unknown keys and builds the object only after the closing
 * brace. toJson writes the three keys in a fixed order, and both directions use one shared Boolean
 * adapter.
 */
package com.briraren.app.core.model.server

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

@Suppress(
  "UNCHECKED_CAST",
  "DEPRECATION",
  "NOTHING_TO_INLINE",
  "RedundantVisibilityModifier",
  "PLATFORM_CLASS_MAPPED_TO_KOTLIN",
  "RemoveRedundantQualifierName",
  "UNUSED_PARAMETER"
)
public class AcquisitionConfigJsonAdapter(moshi: Moshi) : JsonAdapter<AcquisitionConfig>() {
  /**
   * The position of each name here is the case number that selectName returns in fromJson, so
   * reordering these names would swap the fields.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("backSide", "needId", "hasNew")

  private val booleanAdapter: JsonAdapter<kotlin.Boolean> =
      moshi.adapter(kotlin.Boolean::class.java, emptySet(), "backSide")

  public override fun toString(): String = buildString(39) {
      append("GeneratedJsonAdapter(").append("AcquisitionConfig").append(')')
  }

  public override fun fromJson(reader: JsonReader): AcquisitionConfig {
    var backSide: kotlin.Boolean? = null
    var needId: kotlin.Boolean? = null
    var hasNew: kotlin.Boolean? = null
    reader.beginObject()
    // A key that appears twice overwrites the earlier value, so the last occurrence wins.
    while (reader.hasNext()) {
      // -1 means the name matched none of the options; both the name and its value are skipped, so
      // extra keys are tolerated.
      when (reader.selectName(options)) {
        -1 -> {
          reader.skipName()
          reader.skipValue()
        }
        // An explicit JSON null is rejected here at once instead of being treated as an absent
        // key.
        0 -> backSide = booleanAdapter.fromJson(reader) ?: throw
            Util.unexpectedNull("backSide", "backSide", reader)
        1 -> needId = booleanAdapter.fromJson(reader) ?: throw
            Util.unexpectedNull("needId", "needId", reader)
        2 -> hasNew = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("hasNew", "hasNew", reader)
      }
    }
    reader.endObject()
    // Any of the three keys missing from the object throws; for example, {"backSide":true} fails
    // on needId.
    return AcquisitionConfig(
        backSide = backSide ?: throw Util.missingProperty("backSide", "backSide", reader),
        needId = needId ?: throw Util.missingProperty("needId", "needId", reader),
        hasNew = hasNew ?: throw Util.missingProperty("hasNew", "hasNew", reader)
    )
  }

  public override fun toJson(writer: JsonWriter, value_: AcquisitionConfig?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("backSide")
    booleanAdapter.toJson(writer, value_.backSide)
    writer.name("needId")
    booleanAdapter.toJson(writer, value_.needId)
    writer.name("hasNew")
    booleanAdapter.toJson(writer, value_.hasNew)
    writer.endObject()
  }
}
