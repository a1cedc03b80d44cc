/*
 * Converts Location to and from a JSON object through Moshi, using one adapter per field type that
 * is resolved once from the Moshi instance. fromJson accepts the five known names in any order and
 * skips any other name. It then builds the result in one of two ways: it calls the primary
 * constructor when accuracy was present, or it calls the synthetic defaults constructor by
 * reflection so that Location's own default for accuracy applies. That reflective constructor is
 * looked up once and cached in a field shared by all calls. toJson writes the five fields in a
 * fixed order.
 */
package com.briraren.app.core.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor
import kotlin.jvm.internal.DefaultConstructorMarker

class LocationJsonAdapter(moshi: Moshi) : JsonAdapter<Location>() {
  /**
   * Caches the reflective defaults constructor. If two threads race here, both do the lookup, and
   * the result is the same either way.
   */
  @Volatile
  private var constructorRef: Constructor<Location>? = null

  /**
   * Name indices 0 to 4 must match the branches of the when in fromJson.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("provider", "latitude", "longitude", "time", "accuracy")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(
    String::class.java,
    emptySet(), "provider"
  )

  private val nullableDoubleAdapter: JsonAdapter<Double?> = moshi.adapter(
    Double::class.javaObjectType,
    emptySet(), "latitude"
  )

  private val nullableLongAdapter: JsonAdapter<Long?> = moshi.adapter(
    Long::class.javaObjectType,
    emptySet(), "time"
  )

  private val floatAdapter: JsonAdapter<Float> = moshi.adapter(
    Float::class.javaPrimitiveType, emptySet(),
    "accuracy"
  )

  override fun toString(): String = buildString(30) {
    append("GeneratedJsonAdapter(").append("Location").append(')')
  }

  override fun fromJson(reader: JsonReader): Location {
    var provider: String? = null
    var latitude: Double? = null
    var longitude: Double? = null
    var time: Long? = null
    // This 0f is only a placeholder. If accuracy never arrives, the mask keeps bit 4 set, and the
    // defaults constructor replaces this value with Location's default.
    var accuracy: Float? = 0f
    // Each set bit marks a constructor parameter whose default should be used. It starts at -1,
    // with every bit set.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // An explicit JSON null for provider fails here. A provider that is absent altogether
        // fails later, with missingProperty.
        0 -> provider = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
          "provider", "provider", reader
        )
        // The latitude, longitude and time fields accept JSON null and stay null when absent.
        1 -> latitude = nullableDoubleAdapter.fromJson(reader)
        2 -> longitude = nullableDoubleAdapter.fromJson(reader)
        3 -> time = nullableLongAdapter.fromJson(reader)
        4 -> {
          accuracy = floatAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
            "accuracy", "accuracy", reader
          )
          // Mark accuracy as explicitly set
          mask0 = mask0 and 0x00000010.inv()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // When accuracy was read, -1 with bit 0x10 cleared gives 0xffffffef, and the direct
    // constructor is used. Otherwise the mask is still -1.
    return if (mask0 == 0xffffffef.toInt()) {
      // All parameters with defaults are set, invoke the constructor directly
      Location(
        provider = provider ?: throw Util.missingProperty("provider", "provider", reader),
        latitude = latitude,
        longitude = longitude,
        time = time,
        accuracy = accuracy!!
      )
    } else {
      // Reflectively invoke the synthetic defaults constructor
      val localConstructor: Constructor<Location> =
        this.constructorRef ?: Location::class.java.getDeclaredConstructor(
          String::class.java,
          Double::class.javaObjectType,
          Double::class.javaObjectType,
          Long::class.javaObjectType,
          Float::class.javaPrimitiveType,
          Int::class.javaPrimitiveType,
          DefaultConstructorMarker::class.java
        ).also { this.constructorRef = it }
      // The mask travels as the extra Int parameter, and the null fills the
      // DefaultConstructorMarker slot.
      localConstructor.newInstance(
          provider ?: throw Util.missingProperty("provider", "provider", reader),
              latitude,
              longitude,
              time,
              accuracy,
              mask0,
              null
          )
    }
  }

  /**
   * Nullable fields are passed to their adapters as they are, so latitude, longitude and time can
   * be written as null.
   */
  override fun toJson(writer: JsonWriter, value_: Location?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("provider")
    stringAdapter.toJson(writer, value_.provider)
    writer.name("latitude")
    nullableDoubleAdapter.toJson(writer, value_.latitude)
    writer.name("longitude")
    nullableDoubleAdapter.toJson(writer, value_.longitude)
    writer.name("time")
    nullableLongAdapter.toJson(writer, value_.time)
    writer.name("accuracy")
    floatAdapter.toJson(writer, value_.accuracy)
    writer.endObject()
  }
}
