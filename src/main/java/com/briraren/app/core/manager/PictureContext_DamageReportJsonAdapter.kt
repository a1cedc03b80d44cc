/*
 * Reads and writes PictureContext.DamageReport as a JSON object whose only field is bookingId.
 * fromJson walks the object's names against a prebuilt options table, keeps the last bookingId it
 * sees and skips any other name; toJson writes that single field back.
 */
package com.briraren.app.core.manager

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class PictureContext_DamageReportJsonAdapter(
    moshi: Moshi
) : JsonAdapter<PictureContext.DamageReport>() {

    /**
     * selectName returns 0 for bookingId and -1 for any other name.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("bookingId")
    
    private val stringAdapter: JsonAdapter<String> = 
        moshi.adapter(String::class.java, emptySet(), "bookingId")
    
    /**
     * Produces "GeneratedJsonAdapter(PictureContext.DamageReport)" when the adapter is printed.
     */
    override fun toString() = buildString(49) {
        append("GeneratedJsonAdapter(")
        append("PictureContext.DamageReport")
        append(')')
    }
    
    override fun fromJson(reader: JsonReader): PictureContext.DamageReport {
        reader.beginObject()
        var bookingId: String? = null
      
          while (reader.hasNext()) {
              when (reader.selectName(options)) {
                  // A JSON null for bookingId fails at once instead of being treated as absent.
                  0 -> bookingId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                      "bookingId",
                      "bookingId",
                      reader,
                  )
    
                  -1 -> {
                      // Unknown name, skip it.
                      reader.skipName()
                      // Both the name and its value must be skipped to keep the reader positioned
                      // on the next property.
                      reader.skipValue()
                  }
              }
          }
          reader.endObject()
          // A missing bookingId fails only after the whole object is read. For example,
          // {"other":1} skips "other" and then throws here.
          return PictureContext.DamageReport(
              bookingId = bookingId ?: throw Util.missingProperty(
                  "bookingId",
                  "bookingId",
                  reader,
              ),
          )
      }
    
      override fun toJson(writer: JsonWriter, value_: PictureContext.DamageReport?): Unit {
          if (value_ == null) {
              throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
          }
          writer.beginObject()
          writer.name("bookingId")
          stringAdapter.toJson(writer, value_.bookingId)
          writer.endObject()
      }
}
