/*
 * Maps PictureContext.Feedback to and from a JSON object with two required string keys, bookingId
 * and category, via Moshi. One shared String adapter reads and writes both fields. Reading loops
 * over the keys and skips unknown ones. It builds the object after the closing brace and throws if
 * either key was absent.
 */
package com.briraren.app.core.manager

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

public class PictureContext_FeedbackJsonAdapter(moshi: Moshi) :
    JsonAdapter<PictureContext.Feedback>() {
  /**
   * Index 0 fills bookingId and index 1 fills category, so reordering these names swaps which
   * field each key sets.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("bookingId", "category")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "bookingId")

  public override fun fromJson(reader: JsonReader): PictureContext.Feedback {
    var bookingId: String? = null
    var category: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        -1 -> {
          reader.skipName()
          reader.skipValue()
        }
        // A JSON null for either key throws right away, so {"bookingId":null} never reaches the
        // missing-property check below.
        0 -> bookingId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("bookingId", "bookingId",
            reader)
        1 -> category = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("category", "category",
            reader)
      }
    }
    reader.endObject()
    // A key that never appeared leaves its local null. For example, {"bookingId":"b1"} fails here
    // on category.
    return PictureContext.Feedback(
        bookingId = bookingId ?: throw Util.missingProperty("bookingId", "bookingId", reader),
        category = category ?: throw Util.missingProperty("category", "category", reader)
    )
  }

  public override fun toJson(writer: JsonWriter, value_: PictureContext.Feedback?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("bookingId")
    stringAdapter.toJson(writer, value_.bookingId)
    writer.name("category")
    stringAdapter.toJson(writer, value_.category)
    writer.endObject()
  }

  public override fun toString(): String = buildString {
    append("GeneratedJsonAdapter(").append("PictureContext.Feedback").append(')')
  }
}
