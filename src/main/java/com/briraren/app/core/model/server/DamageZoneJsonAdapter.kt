/*
 * Reads and writes DamageZone as a JSON object through Moshi, with each value handled by a
 * type-specific adapter taken once from the Moshi instance. fromJson matches each key against a
 * fixed option table and skips unknown keys together with their values. It only builds the
 * DamageZone from its local variables after the closing brace. A JSON null for id, x, y or
 * region_id, or a missing id or region_id, raises a JsonDataException from Moshi's Util helpers,
 * and toJson writes the properties in a fixed order and rejects a null value.
 */
package com.briraren.app.core.model.server

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class DamageZoneJsonAdapter(moshi: Moshi) : JsonAdapter<DamageZone>() {

  /**
   * Each key's position here is the index selectName returns, so cases 0 to 6 in fromJson depend
   * on this order; inserting or reordering keys shifts them.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("id", "slug", "name", "x", "y", "region_id", "damages")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "id")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(), "slug")

  /**
   * Primitive int adapter; it can still yield null for a JSON null, which fromJson turns into an
   * unexpected-null error rather than a zero.
   */
  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType, emptySet(), "x")

  private val damageGlobalZoneAdapter: JsonAdapter<DamageZone.DamageGlobalZone> = moshi.adapter(DamageZone.DamageGlobalZone::class.java, emptySet(), "carGlobalZone")

  private val nullableListOfStringAdapter: JsonAdapter<List<String>?> = moshi.adapter(Types.newParameterizedType(List::class.java, String::class.java), emptySet(), "damages")

  @Volatile
  private var constructorRef: Constructor<DamageZone>? = null

  override fun toString(): String = buildString(32) {
    append("GeneratedJsonAdapter(").append("DamageZone").append(')')
  }

  override fun fromJson(reader: JsonReader): DamageZone {
    var id: String? = null
    var slug: String? = null
    var name: String? = null
    var x: Int = 0
    var y: Int = 0
    var carGlobalZone: String? = null
    var damages: List<String>? = null
    // Starts with all 32 bits set, and each optional property clears its own bit once its key is
    // read; reading only slug and damages, for example, leaves mask0 at 0xffffffbd.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      // Returns the key's index in options, or -1 for any key not listed there.
      when (reader.selectName(options)) {
        -1 -> {
// Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
        0 -> id = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id", reader)
        1 -> {
          slug = nullableStringAdapter.fromJson(reader)
// $mask = $mask and (1 shl 1).inv()
          mask0 = mask0 and 0xfffffffd.toInt()
        }
        2 -> {
          name = nullableStringAdapter.fromJson(reader)
// $mask = $mask and (1 shl 2).inv()
          mask0 = mask0 and 0xfffffffb.toInt()
        }
        3 -> {
          x = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("x", "x", reader)
// $mask = $mask and (1 shl 3).inv()
          mask0 = mask0 and 0xfffffff7.toInt()
        }
        4 -> {
          y = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("y", "y", reader)
// $mask = $mask and (1 shl 4).inv()
          mask0 = mask0 and 0xffffffef.toInt()
        }
        // The region_id value lands in carGlobalZone; a JSON null here fails with an error naming
        // both the property and the JSON key.
        5 -> carGlobalZone = stringAdapter.fromJson(reader)
            ?: throw Util.unexpectedNull("carGlobalZone", "region_id", reader)
        6 -> {
          damages = nullableListOfStringAdapter.fromJson(reader)
// $mask = $mask and (1 shl 6).inv()
          mask0 = mask0 and 0xffffffbf.toInt()
        }
      }
    }
    reader.endObject()
    // 0xffffffa1 is -1 with bits 1, 2, 3, 4 and 6 cleared, so every defaulted field was read. Bits
    // 0 (id) and 5 (carGlobalZone) stay set because those fields have no defaults.
    // The slug is not kept by DamageZone; absent x/y keep 0.
    return DamageZone(
        id = id ?: throw Util.missingProperty("id", "id", reader),
        name = name,
        x = x,
        y = y,
        region_id = carGlobalZone ?: throw Util.missingProperty("carGlobalZone", "region_id", reader),
        damages = damages
    )
  }

  override fun toJson(writer: JsonWriter, value_: DamageZone?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("id")
    stringAdapter.toJson(writer, value_.id)
    writer.name("name")
    nullableStringAdapter.toJson(writer, value_.name)
    writer.name("x")
    intAdapter.toJson(writer, value_.x)
    writer.name("y")
    intAdapter.toJson(writer, value_.y)
    writer.name("region_id")
    // region_id is written from globalZone.rawValue, while fromJson passes the string it read as
    // the region_id constructor argument.
    stringAdapter.toJson(writer, value_.globalZone.rawValue)
    writer.name("damages")
    nullableListOfStringAdapter.toJson(writer, value_.damages)
    writer.endObject()
  }
}
