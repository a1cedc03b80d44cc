/*
 * Converts SavedPicture to and from a JSON object with Moshi, delegating each field to an adapter
 * obtained from the supplied Moshi instance. fromJson reads keys in any order and skips unknown
 * ones, then builds the object, failing when sha1, path or pictureContext is missing or null.
 * toJson writes all five keys in a fixed order, including pictureId when it is null.
 */
package com.briraren.app.core.manager

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import org.joda.time.DateTime

class SavedPictureJsonAdapter(moshi: Moshi) : JsonAdapter<SavedPicture>() {
  /**
   * The key order here fixes the indexes that selectName returns, so the when branches in fromJson
   * must match it: sha1 is 0 and pictureContext is 4.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("sha1", "path", "pictureId",
      "creationDate", "pictureContext")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "sha1")

  private val nullableStringAdapter: JsonAdapter<String?> =
      moshi.adapter(String::class.java, emptySet(), "pictureId")

  private val dateTimeAdapter: JsonAdapter<DateTime> = moshi.adapter(DateTime::class.java,
      emptySet(), "creationDate")

  private val pictureContextAdapter: JsonAdapter<PictureContext> =
      moshi.adapter(PictureContext::class.java, emptySet(), "pictureContext")

  override fun toString(): String = buildString(34) {
      append("GeneratedJsonAdapter(").append("SavedPicture").append(')') }

  /**
   * The reader must be positioned at a JSON object; a repeated key overwrites the earlier value
   * because each branch replaces its local.
   */
  override fun fromJson(reader: JsonReader): SavedPicture {
    reader.beginObject()
    var sha1: String? = null
    var path: String? = null
    var pictureId: String? = null
    var creationDate: DateTime? = null
    var pictureContext: PictureContext? = null
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> sha1 = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("sha1", "sha1",
            reader)
        1 -> path = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("path", "path",
            reader)
        // A JSON null is accepted only for pictureId; the other fields throw on an explicit null.
        2 -> pictureId = nullableStringAdapter.fromJson(reader)
        3 -> creationDate = dateTimeAdapter.fromJson(reader) ?: throw
            Util.unexpectedNull("creationDate", "creationDate", reader)
        4 -> pictureContext = pictureContextAdapter.fromJson(reader) ?: throw
            Util.unexpectedNull("pictureContext", "pictureContext", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // An absent creationDate falls back to the current time, as the constructor default does,
    // while an explicit null has already thrown above; the missing required keys are reported only
    // after the whole object has been read.
    return SavedPicture(
        sha1 = sha1 ?: throw Util.missingProperty("sha1", "sha1", reader),
        path = path ?: throw Util.missingProperty("path", "path", reader),
        pictureId = pictureId,
        creationDate = creationDate ?: DateTime(),
        pictureContext = pictureContext ?: throw Util.missingProperty("pictureContext",
            "pictureContext", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value_: SavedPicture?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("sha1")
    stringAdapter.toJson(writer, value_.sha1)
    writer.name("path")
    stringAdapter.toJson(writer, value_.path)
    writer.name("pictureId")
    nullableStringAdapter.toJson(writer, value_.pictureId)
    writer.name("creationDate")
    dateTimeAdapter.toJson(writer, value_.creationDate)
    writer.name("pictureContext")
    pictureContextAdapter.toJson(writer, value_.pictureContext)
    writer.endObject()
  }
}
