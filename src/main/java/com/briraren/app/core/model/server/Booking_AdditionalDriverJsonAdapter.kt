/*
 * Reads and writes Booking.AdditionalDriver as a JSON object with two arrays of VirtuoContact,
 * under the keys pendings and actives. fromJson matches each key against a prepared options table,
 * decodes both lists through one shared list adapter, and records in a bit mask which keys
 * appeared. When both keys appear it calls the primary constructor; otherwise it calls the class's
 * defaults-aware constructor by reflection and caches it. toJson always writes both keys.
 */
package com.briraren.app.core.model.server

import com.briraren.app.core.model.VirtuoContact
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

import java.lang.reflect.Constructor

class Booking_AdditionalDriverJsonAdapter(
  moshi: Moshi
) : JsonAdapter<Booking.AdditionalDriver>() {
  /**
   * Order matters: selectName returns 0 for pendings and 1 for actives, matching the when branches
   * below.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("pendings", "actives")

  private val listOfVirtuoContactAdapter: JsonAdapter<List<VirtuoContact>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, VirtuoContact::class.java), emptySet(), "pendings")

  @Volatile
  private var constructorRef: Constructor<Booking.AdditionalDriver>? = null

  override fun toString(): String = buildString(46) {
      append("GeneratedJsonAdapter(").append("Booking.AdditionalDriver").append(')') }

  override fun fromJson(reader: JsonReader): Booking.AdditionalDriver {
    var pendings: List<VirtuoContact>? = null
    var actives: List<VirtuoContact>? = null
    // All bits start set; bit 0 clears when pendings is read and bit 1 when actives is read, so a
    // bit still set marks a parameter left to its default.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        -1 -> {
          reader.skipName()
          reader.skipValue()
        }
        0 -> {
          pendings = listOfVirtuoContactAdapter.fromJson(reader) ?: throw
              Util.unexpectedNull("pendings", "pendings", reader)
          mask0 = mask0 and (1).inv()
        }
        1 -> {
          actives = listOfVirtuoContactAdapter.fromJson(reader) ?: throw Util.unexpectedNull("actives", "actives",
              reader)
          mask0 = mask0 and (2).inv()
        }
      }
    }
    reader.endObject()
    // With both keys read the mask is -1 and ~1 and ~2 = -4; with only pendings it is -2, so the
    // reflective call passes that mask and actives takes its default.
    return if (mask0 == -4) {
      Booking.AdditionalDriver(
          pendings = pendings as List<VirtuoContact>,
          actives = actives as List<VirtuoContact>
      )
    } else {
      val localConstructorRef = this.constructorRef
      val constructor = localConstructorRef ?:
        Booking.AdditionalDriver::class.java.getDeclaredConstructor(List::class.java,
            List::class.java,
            Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
      constructor.newInstance(
          pendings,
          actives,
          mask0,
          /* DefaultConstructorMarker */ null
      )
    }
  }

  override fun toJson(writer: JsonWriter, value_: Booking.AdditionalDriver?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("pendings")
    listOfVirtuoContactAdapter.toJson(writer, value_.pendings)
    writer.name("actives")
    listOfVirtuoContactAdapter.toJson(writer, value_.actives)
    writer.endObject()
  }
}
