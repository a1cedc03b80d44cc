/*
 * Serializes a fixed object instance as an empty JSON object. Reading skips every name and value
 * inside the object and returns that same instance.
 */
package dev.zacsweers.moshix.sealed.runtime.internal

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter

internal class ObjectJsonAdapter<T : Any>(private val instance: T) : JsonAdapter<T>() {

  override fun fromJson(reader: JsonReader): T {
    reader.beginObject()
    while (reader.hasNext()) {
      reader.skipName()
      reader.skipValue()
    }
    reader.endObject()
    return instance
  }

  override fun toJson(writer: JsonWriter, value: T?) {
    // The passed value is ignored, so even null is written as {}.
    writer.beginObject().endObject()
  }

  override fun toString() = "ObjectJsonAdapter<${instance.javaClass.canonicalName}>"
}
