/*
 * A Moshi adapter for enums that writes each constant as its @Json name, or its own name, and
 * reads unknown strings as null after skipping them instead of failing. The init block builds the
 * name table and reader options once in ordinal order, so an index chosen by selectString and a
 * constant's ordinal address the same arrays. The companion factory offers this adapter only for
 * unqualified enums without FallbackEnum or SerializedName fields, wrapped with nullSafe.
 */
package com.briraren.app.core.util

import com.google.gson.annotations.SerializedName
import com.squareup.moshi.Json
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Types
import java.io.IOException
import java.lang.reflect.Field

class UnknownEnumJsonAdapter<T : Enum<T>>(
  private val enumType: Class<T>,
) : JsonAdapter<T>() {
  /**
   * Slot i holds the JSON name of the constant with ordinal i once init finishes.
   */
  private val nameStrings: Array<String> = Array(enumType.enumConstants.size) { "" }
  private val constants: Array<T> = enumType.enumConstants

  private var options: JsonReader.Options = JsonReader.Options.of()

  init {
    try {
      val constants = enumType.enumConstants
      for (i in constants.indices) {
        val constant = constants[i]
        // Each constant is a public static field of its own name, so NoSuchFieldException is not
        // expected and is rethrown as AssertionError.
        val json = enumType.getField(constant!!.name).getAnnotation(Json::class.java)
        var valueName: String? = null
        if (json != null) {
          valueName = json.name
        }

        nameStrings[i] = valueName ?: constant.name
      }
      options = JsonReader.Options.of(*nameStrings.copyOf())
    } catch (e: NoSuchFieldException) {
      throw AssertionError(e)
    }
  }

  @Throws(IOException::class)
  override fun fromJson(reader: JsonReader): T? {
    // Returns the matching option index or -1, e.g. an unlisted "VAN" gives -1, is skipped and
    // reads as null.
    val index = reader.selectString(options)
    if (index != -1) {
      return constants[index]
    }
    reader.skipValue()
    return null
  }

  @Throws(IOException::class)
  override fun toJson(writer: JsonWriter, value: T?) {
    if (value != null) {
      writer.value(nameStrings[value.ordinal])
    }
  }

  override fun toString(): String {
    return "UnknownEnumJsonAdapter(${enumType.name})"
  }

  companion object {

    @JvmField
    val ADAPTER_FACTORY: JsonAdapter.Factory =
      JsonAdapter.Factory { type, set, _ ->
        if (set.isNotEmpty()) {
          return@Factory null
        }
        val rawType: Class<*> = Types.getRawType(type)
        if (!rawType.isEnum) {
          return@Factory null
        }
        val declaredFields: Array<Field> = rawType.declaredFields
        for (field in declaredFields) {
          // Enums with a FallbackEnum or Gson SerializedName field are left to other adapters.
          if (field.getAnnotation(FallbackEnum::class.java) != null) {
            return@Factory null
          }
        }
        for (f in rawType.declaredFields) {
          if (f.getAnnotation(SerializedName::class.java) != null) {
            return@Factory null
          }
        }
        // The enum type argument is erased at runtime, so the raw class can be passed as is
        @Suppress("UNCHECKED_CAST")
        UnknownEnumJsonAdapter(
          rawType as Class<Nothing>,
        ).nullSafe()
      }
  }
}
