/*
 * Converts Picture to and from JSON with Moshi. fromJson reads the object key by key and records
 * in a bit mask which of the four properties appeared. It then builds the Picture directly or
 * through Kotlin's defaults constructor. toJson always writes all four keys in a fixed order.
 */
package com.briraren.app.core.model.server

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class PictureJsonAdapter(moshi: Moshi) : JsonAdapter<Picture>() {
  /**
   * The index of each name here is what selectName returns, so this order must match the when
   * branches in fromJson.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("code", "image_sha1", "image_id",
      "created_at")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "code")

  /**
   * Holds the constructor after the first reflective lookup, so later partial objects skip
   * getDeclaredConstructor.
   */
  @Volatile
  private var constructorRef: Constructor<Picture>? = null

  override fun toString(): String = buildString(29) {
      append("GeneratedJsonAdapter(").append("Picture").append(')') }

  override fun fromJson(reader: JsonReader): Picture {
    reader.beginObject()
    var code: String? = null
    var imageSha1: String? = null
    var imageId: String? = null
    var createdAt: String? = null
    // Each set bit marks a parameter that keeps its default value.
    var mask0 = -1
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          code = nullableStringAdapter.fromJson(reader)
          // Bit 0 belongs to code and bits 1, 2 and 3 to the other three properties. An explicit
          // JSON null still clears the bit.
          mask0 = mask0 and 1.inv()
        }
        1 -> {
          imageSha1 = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 2.inv()
        }
        2 -> {
          imageId = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 4.inv()
        }
        3 -> {
          createdAt = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 8.inv()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // With all four keys present the mask is -1 with bits 0 to 3 cleared, which is -16. With only
    // code and image_id it is -6, so the defaults path runs and imageSha1 and createdAt keep their
    // null defaults.
    if (mask0 == -16) {
      // All parameters were read, so the constructor is invoked directly.
      return Picture(
          code = code,
          imageSha1 = imageSha1,
          imageId = imageId,
          createdAt = createdAt
      )
    }
    // Otherwise the synthetic defaults constructor fills in the missing parameters.
    val localConstructor: Constructor<Picture> = this.constructorRef
        ?: Picture::class.java.getDeclaredConstructor(String::class.java, String::class.java,
            String::class.java, String::class.java, Int::class.javaPrimitiveType,
            Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
    // The trailing null fills the marker parameter of the defaults constructor, and mask0 tells it
    // which arguments to replace with defaults.
    return localConstructor.newInstance(code, imageSha1, imageId, createdAt, mask0, null)
  }

  override fun toJson(writer: JsonWriter, value_: Picture?) {
    if (value_ == null) {
      // A null Picture is rejected here instead of being written as JSON null.
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("code")
    nullableStringAdapter.toJson(writer, value_.code)
    writer.name("image_sha1")
    nullableStringAdapter.toJson(writer, value_.imageSha1)
    writer.name("image_id")
    nullableStringAdapter.toJson(writer, value_.imageId)
    writer.name("created_at")
    nullableStringAdapter.toJson(writer, value_.createdAt)
    writer.endObject()
  }
}
