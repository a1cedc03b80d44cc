/*
 * Converts the type-and-country licence step to and from JSON with Moshi. fromJson reads the three
 * defaulted properties in any order, tracking with a bit mask which were supplied, then builds the
 * object directly when all were or through the cached defaults constructor otherwise. idType and
 * countryCode may be explicit nulls; the flag may not. toJson writes all three in a set order.
 */
package com.briraren.app.core.manager

import com.briraren.app.core.model.server.IdType
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

internal class IdentityManager_DocumentVerificationStep_TypeAndCountryLicenseJsonAdapter(
  moshi: Moshi
) : JsonAdapter<IdentityManager.DocumentVerificationStep.TypeAndCountryLicense>() {

  /**
   * Index 0, 1 and 2 in fromJson follow this name order.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("idType", "countryCode",
      "isInternationalProcess")

  private val nullableIdTypeAdapter: JsonAdapter<IdType?> = moshi.adapter(IdType::class.java,
      emptySet(), "idType")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "countryCode")

  private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.java, emptySet(),
      "isInternationalProcess")

  /**
   * Cached after the first lookup; concurrent first calls may each look it up and store an
   * equivalent constructor.
   */
  @Volatile
  private var constructorRef:
      Constructor<IdentityManager.DocumentVerificationStep.TypeAndCountryLicense>? = null

  override fun fromJson(reader: JsonReader):
      IdentityManager.DocumentVerificationStep.TypeAndCountryLicense {
    // Bits 0 to 2 map to idType, countryCode and isInternationalProcess in parameter order; a
    // cleared bit means the key was present.
    var mask0 = -1
    reader.beginObject()
    var idType: IdType? = null
    var countryCode: String? = null
    var isInternationalProcess: Boolean? = false
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
        0 -> {
          // A JSON null clears the bit too, so null replaces the declared default; only a missing
          // key keeps the default.
          idType = nullableIdTypeAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffffe.toInt()
        }
        1 -> {
          countryCode = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffffd.toInt()
        }
        2 -> {
          // Rejects JSON null for the non-null flag.
          isInternationalProcess = booleanAdapter.fromJson(reader) ?: throw
              Util.unexpectedNull("isInternationalProcess", "isInternationalProcess", reader)
          mask0 = mask0 and 0xfffffffb.toInt()
        }
      }
    }
    reader.endObject()
    // 0xfffffff8 is reached only when all three keys appeared. For example, an object with idType
    // and countryCode but no flag leaves 0xfffffffb, so isInternationalProcess takes its declared
    // default.
    if (mask0 == 0xfffffff8.toInt()) {
      // All parameters with defaults are set, invoke the constructor directly
      return IdentityManager.DocumentVerificationStep.TypeAndCountryLicense(
          idType,
          countryCode,
          isInternationalProcess!!
      )
    } else {
      // Reflectively invoke the synthetic defaults constructor
      val localConstructor:
          Constructor<IdentityManager.DocumentVerificationStep.TypeAndCountryLicense> =
          this.constructorRef ?:
          IdentityManager.DocumentVerificationStep.TypeAndCountryLicense::class.java.getDeclaredConstructor(
              IdType::class.java, String::class.java, Boolean::class.javaPrimitiveType,
              Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
            this.constructorRef = it
          }
      // The false placeholder for a missing flag is ignored because its bit is still set; null
      // fills the marker parameter.
      return localConstructor.newInstance(idType, countryCode, isInternationalProcess, mask0, null)
    }
  }

  override fun toJson(writer: JsonWriter,
      value: IdentityManager.DocumentVerificationStep.TypeAndCountryLicense?) {
    // Null is rejected; nullSafe() is needed to write nullable values.
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("idType")
    // Null properties go out as null values, which the writer omits with their names unless
    // serializeNulls is enabled.
    nullableIdTypeAdapter.toJson(writer, value.idType)
    writer.name("countryCode")
    nullableStringAdapter.toJson(writer, value.countryCode)
    writer.name("isInternationalProcess")
    booleanAdapter.toJson(writer, value.isInternationalProcess)
    writer.endObject()
  }

  override fun toString(): String = buildString(84) {
      append("GeneratedJsonAdapter(").append("IdentityManager.DocumentVerificationStep.TypeAndCountryLicense").append(')') }
}
