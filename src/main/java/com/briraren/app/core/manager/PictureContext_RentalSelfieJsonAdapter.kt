/*
 * Converts PictureContext.RentalSelfie to and from a JSON object with the keys bookingId and
 * livenessDetectionSkipped, using Moshi's String and primitive Boolean adapters for the values.
 * fromJson matches keys against options and records in a bitmask whether the defaulted property
 * appeared. It then calls either the normal constructor or a defaults constructor found by
 * reflection and cached in constructorRef. toJson always writes both keys and rejects a null
 * value.
 */
package com.briraren.app.core.manager

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

public class PictureContext_RentalSelfieJsonAdapter(
  moshi: Moshi
) : JsonAdapter<PictureContext.RentalSelfie>() {
  /**
   * The order matters: selectName returns 0 for bookingId and 1 for livenessDetectionSkipped,
   * which matches the when branches in fromJson.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("bookingId",
      "livenessDetectionSkipped")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "bookingId")

  private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.javaPrimitiveType,
      emptySet(), "livenessDetectionSkipped")

  /**
   * Volatile so that a constructor cached by one thread is seen by others; it is filled the first
   * time fromJson needs it and then reused.
   */
  @Volatile
  private var constructorRef: Constructor<PictureContext.RentalSelfie>? = null

  public override fun toString(): String = buildString(49) {
      append("GeneratedJsonAdapter(").append("PictureContext.RentalSelfie").append(')') }

  public override fun fromJson(reader: JsonReader): PictureContext.RentalSelfie {
    var bookingId: String? = null
    var livenessDetectionSkipped: Boolean? = false
    // Bitmask of unread defaulted properties: it starts with all bits set, and bit 1 (value 2)
    // stands for livenessDetectionSkipped.
    var `_set0`: Int = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // An explicit JSON null for bookingId throws here instead of being treated as absent.
        0 -> {
          // bookingId
          bookingId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("bookingId",
          "bookingId", reader)
        }
        1 -> {
          // livenessDetectionSkipped
          livenessDetectionSkipped = booleanAdapter.fromJson(reader) ?:
              throw Util.unexpectedNull("livenessDetectionSkipped", "livenessDetectionSkipped",
              reader)
          // Clearing bit 1 turns -1 into 0xfffffffd, the value checked after the loop.
          `_set0` = `_set0` and 0xfffffffd.toInt()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // For an unknown key both the name and the value are consumed, so the reader stays on
          // the next key.
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // A match means livenessDetectionSkipped was read. For example, {"bookingId":"b1"} leaves
    // _set0 at -1, so the else branch runs.
    return if (`_set0` == 0xfffffffd.toInt()) {
      PictureContext.RentalSelfie(
        bookingId = bookingId ?: throw Util.missingProperty("bookingId", "bookingId", reader),
        livenessDetectionSkipped = livenessDetectionSkipped ?: false
      )
    } else {
      // Not every defaulted property was read: use the synthetic defaults constructor
      val localConstructor: Constructor<PictureContext.RentalSelfie> = this.constructorRef ?:
          PictureContext.RentalSelfie::class.java.getDeclaredConstructor(String::class.java,
          Boolean::class.javaPrimitiveType, Int::class.javaPrimitiveType,
          Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
      // With bit 1 set, Kotlin ignores the false placeholder and uses the declared default; the
      // trailing null fills the marker parameter.
      localConstructor.newInstance(
        bookingId ?: throw Util.missingProperty("bookingId", "bookingId", reader),
        livenessDetectionSkipped,
        `_set0`,
        null
      )
    }
  }

  public override fun toJson(writer: JsonWriter, value_: PictureContext.RentalSelfie?): Unit {
    // To write nullable values, wrap the adapter with nullSafe().
    if (value_ === null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("bookingId")
    stringAdapter.toJson(writer, value_.bookingId)
    writer.name("livenessDetectionSkipped")
    booleanAdapter.toJson(writer, value_.livenessDetectionSkipped)
    writer.endObject()
  }
}
