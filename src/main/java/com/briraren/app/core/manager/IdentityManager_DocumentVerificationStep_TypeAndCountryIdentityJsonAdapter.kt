/*
 * Converts the type-and-country identity step to and from JSON with Moshi. All three properties
 * have defaults, so fromJson notes which ones arrived in a three-bit mask and then calls either
 * the primary constructor or the cached defaults constructor. Unlike the flag, idType and
 * countryCode accept an explicit JSON null. toJson writes the three properties in a set order.
 */
package com.briraren.app.core.manager

import com.briraren.app.core.model.server.IdType
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

internal class IdentityManager_DocumentVerificationStep_TypeAndCountryIdentityJsonAdapter(
  moshi: Moshi
) : JsonAdapter<IdentityManager.DocumentVerificationStep.TypeAndCountryIdentity>() {

  private val options: JsonReader.Options = JsonReader.Options.of("idType", "countryCode",
      "isOnHoldProcess")

  private val nullableIdTypeAdapter: JsonAdapter<IdType?> = moshi.adapter(IdType::class.java,
      emptySet(), "idType")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "countryCode")

  private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.java, emptySet(),
      "isOnHoldProcess")

  /**
   * Filled on the first object that lacks a property and reused afterwards; racing threads each
   * store an equivalent constructor.
   */
  @Volatile
  private var constructorRef:
      Constructor<IdentityManager.DocumentVerificationStep.TypeAndCountryIdentity>? = null

  override fun fromJson(reader: JsonReader):
      IdentityManager.DocumentVerificationStep.TypeAndCountryIdentity {
    // Bits 0, 1 and 2 stand for idType, countryCode and isOnHoldProcess and are cleared as each is
    // read.
    var mask0 = -1
    reader.beginObject()
    var idType: IdType? = null
    var countryCode: String? = null
    var isOnHoldProcess: Boolean? = false
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
        0 -> {
          // An explicit null is kept and clears the bit, so it overrides the declared default,
          // while an absent key leaves the default in force.
          idType = nullableIdTypeAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffffe.toInt()
        }
        1 -> {
          countryCode = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffffd.toInt()
        }
        2 -> {
          // A null here throws, since the flag is a non-null Boolean.
          isOnHoldProcess = booleanAdapter.fromJson(reader) ?: throw
              Util.unexpectedNull("isOnHoldProcess", "isOnHoldProcess", reader)
          mask0 = mask0 and 0xfffffffb.toInt()
        }
      }
    }
    reader.endObject()
    // 0xfffffff8 means bits 0 to 2 are all clear. For example, an object holding only
    // isOnHoldProcess gives 0xfffffffb, so the defaults constructor fills idType and countryCode.
    if (mask0 == 0xfffffff8.toInt()) {
      // All parameters with defaults are set, invoke the constructor directly
      return IdentityManager.DocumentVerificationStep.TypeAndCountryIdentity(
          idType,
          countryCode,
          isOnHoldProcess!!
      )
    } else {
      // Reflectively invoke the synthetic defaults constructor
      val localConstructor:
          Constructor<IdentityManager.DocumentVerificationStep.TypeAndCountryIdentity> =
          this.constructorRef ?:
          IdentityManager.DocumentVerificationStep.TypeAndCountryIdentity::class.java.getDeclaredConstructor(
              IdType::class.java, String::class.java, Boolean::class.javaPrimitiveType,
              Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
            this.constructorRef = it
          }
      // Set bits tell the constructor which arguments to replace with defaults; the values passed
      // for those positions are ignored.
      return localConstructor.newInstance(idType, countryCode, isOnHoldProcess, mask0, null)
    }
  }

  override fun toJson(writer: JsonWriter,
      value: IdentityManager.DocumentVerificationStep.TypeAndCountryIdentity?) {
    // Null is rejected; wrap the adapter with nullSafe() to write nullable values.
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("idType")
    // A null idType or countryCode is written as a null value, which the writer drops together
    // with its name unless serializeNulls is on.
    nullableIdTypeAdapter.toJson(writer, value.idType)
    writer.name("countryCode")
    nullableStringAdapter.toJson(writer, value.countryCode)
    writer.name("isOnHoldProcess")
    booleanAdapter.toJson(writer, value.isOnHoldProcess)
    writer.endObject()
  }

  override fun toString(): String = buildString(85) {
      append("GeneratedJsonAdapter(").append("IdentityManager.DocumentVerificationStep.TypeAndCountryIdentity").append(')') }
}
