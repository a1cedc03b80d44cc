/*
 * Converts DocumentImageRepresentation to and from a JSON object with the keys type and imageId
 * through Moshi. Per-field adapters are built once in the constructor. Reading walks the object
 * key by key and passes each value to its adapter. A missing type is checked only after the object
 * closes. Writing emits both keys in a fixed order.
 */
package com.briraren.app.core.manager

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

public class DocumentImageRepresentationJsonAdapter(moshi: Moshi) :
    JsonAdapter<DocumentImageRepresentation>() {
  /**
   * The order of these names sets what selectName returns: 0 for type, 1 for imageId and -1 for
   * any other key.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("type", "imageId")

  private val imageTypeAdapter: JsonAdapter<IdentityManager.ImageType> =
      moshi.adapter(IdentityManager.ImageType::class.java, emptySet(), "type")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(),
      "imageId")

  public override fun fromJson(reader: JsonReader): DocumentImageRepresentation {
    var type: IdentityManager.ImageType? = null
    var imageId: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        -1 -> {
          // An unknown key is dropped along with its value, so extra fields do not fail the read.
          reader.skipName()
          reader.skipValue()
        }
        // A JSON null for type fails here at once, while an absent type fails later, when the
        // object is built.
        0 -> type = imageTypeAdapter.fromJson(reader) ?: throw Util.unexpectedNull("type", "type", reader)
        // A null imageId and an absent one both read back as null.
        1 -> imageId = nullableStringAdapter.fromJson(reader)
      }
    }
    reader.endObject()
    // The type local is still null only if the key never appeared, for example in {"imageId":"x"}.
    return DocumentImageRepresentation(
        type = type ?: throw Util.missingProperty("type", "type", reader),
        imageId = imageId
    )
  }

  public override fun toJson(writer: JsonWriter, value_: DocumentImageRepresentation?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("type")
    imageTypeAdapter.toJson(writer, value_.type)
    writer.name("imageId")
    nullableStringAdapter.toJson(writer, value_.imageId)
    writer.endObject()
  }

  public override fun toString(): String = buildString {
    append("GeneratedJsonAdapter(").append("DocumentImageRepresentation").append(')')
  }
}
