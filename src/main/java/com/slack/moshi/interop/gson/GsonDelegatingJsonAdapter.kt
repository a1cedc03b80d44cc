/*
 * Lets Moshi read and write a value through a Gson TypeAdapter by streaming the raw JSON between
 * the two libraries as UTF-8 text.
 */
package com.slack.moshi.interop.gson

import com.google.gson.TypeAdapter
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter

import kotlin.io.use
import kotlin.text.Charsets

internal class GsonDelegatingJsonAdapter<T> constructor(
  private val delegate: TypeAdapter<T>
) : JsonAdapter<T>() {
  override fun fromJson(reader: JsonReader): T? {
    // nextSource hands over the next raw JSON value, and use closes the reader once the Gson
    // adapter has read it.
    return reader.nextSource().inputStream().reader(Charsets.UTF_8).use {
      delegate.read(com.google.gson.stream.JsonReader(it).apply {
        isLenient = reader.isLenient
      })
    }
  }

  override fun toJson(writer: JsonWriter, value: T?) {
    writer.valueSink().outputStream().writer(Charsets.UTF_8).use {
      delegate.write(com.google.gson.stream.JsonWriter(it).apply {
        // Copies Moshi's lenient and null-serialization settings so that Gson writes under the
        // same rules.
        isLenient = writer.isLenient
        serializeNulls = writer.serializeNulls
      }, value)
    }
  }
}
