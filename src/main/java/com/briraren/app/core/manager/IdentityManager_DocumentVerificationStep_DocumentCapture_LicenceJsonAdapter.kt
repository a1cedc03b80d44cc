/*
 * Converts a licence document-capture step to and from a JSON object with Moshi. fromJson reads
 * fields in any order through one delegate adapter per type and records in a bit mask which
 * defaulted flags appeared. It then calls the primary constructor when all flags appeared, or the
 * cached defaults constructor when any are missing. idType and countryCode must be present and
 * non-null. toJson writes all seven properties in a set order, and the constructor cache is the
 * only state kept between calls.
 */
package com.briraren.app.core.manager

import com.briraren.app.core.model.server.IdType
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

internal class IdentityManager_DocumentVerificationStep_DocumentCapture_LicenceJsonAdapter(
  moshi: Moshi
) : JsonAdapter<IdentityManager.DocumentVerificationStep.DocumentCapture.Licence>() {

  /**
   * The order of names here sets the indexes matched in fromJson (0 for idType through 6 for
   * skipIdentityVerification), so reordering names means renumbering the when branches.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("idType", "countryCode", "isBack",
      "isFrenchTemplate", "isInternationalProcess", "isInternationalLicencePicture",
      "skipIdentityVerification")

  private val idTypeAdapter: JsonAdapter<IdType> = moshi.adapter(IdType::class.java, emptySet(),
      "idType")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "countryCode")

  /**
   * One Boolean delegate serves all five flags; a JSON null for any of them is rejected in
   * fromJson rather than passed on.
   */
  private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.java, emptySet(),
      "isBack")

  /**
   * Looked up on the first object that lacks a flag and reused afterwards; threads racing here may
   * each look it up, and each stores an equivalent constructor.
   */
  @Volatile
  private var constructorRef:
      Constructor<IdentityManager.DocumentVerificationStep.DocumentCapture.Licence>? = null

  override fun fromJson(reader: JsonReader):
      IdentityManager.DocumentVerificationStep.DocumentCapture.Licence {
    // Starts with every bit set; bits 2 to 6 match the five flags in parameter order and are
    // cleared as each flag is read, while bits 0 and 1 (idType, countryCode) are never cleared.
    var mask0 = -1
    reader.beginObject()
    var idType: IdType? = null
    var countryCode: String? = null
    // These false values are placeholders: if a flag is absent its mask bit stays set and the
    // defaults constructor uses the declared default instead.
    var isBack: Boolean? = false
    var isFrenchTemplate: Boolean? = false
    var isInternationalProcess: Boolean? = false
    var isInternationalLicencePicture: Boolean? = false
    var skipIdentityVerification: Boolean? = false
    while (reader.hasNext()) {
      // A name repeated in the object is read again and the later value wins.
      when (reader.selectName(options)) {
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
        0 -> {
          // Present but null fails here with unexpectedNull; a missing key is only caught after
          // the loop by missingProperty.
          idType = idTypeAdapter.fromJson(reader) ?: throw Util.unexpectedNull("idType", "idType", reader)
        }
        1 -> {
          countryCode = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("countryCode",
              "countryCode", reader)
        }
        2 -> {
          isBack = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("isBack", "isBack", reader)
          // Clears bit 2 (value 4), marking isBack as supplied.
          mask0 = mask0 and 0xfffffffb.toInt()
        }
        3 -> {
          isFrenchTemplate = booleanAdapter.fromJson(reader) ?: throw
              Util.unexpectedNull("isFrenchTemplate", "isFrenchTemplate", reader)
          mask0 = mask0 and 0xfffffff7.toInt()
        }
        4 -> {
          isInternationalProcess = booleanAdapter.fromJson(reader) ?: throw
              Util.unexpectedNull("isInternationalProcess", "isInternationalProcess", reader)
          mask0 = mask0 and 0xffffffef.toInt()
        }
        5 -> {
          isInternationalLicencePicture = booleanAdapter.fromJson(reader) ?: throw
              Util.unexpectedNull("isInternationalLicencePicture", "isInternationalLicencePicture", reader)
          mask0 = mask0 and 0xffffffdf.toInt()
        }
        6 -> {
          skipIdentityVerification = booleanAdapter.fromJson(reader) ?: throw
              Util.unexpectedNull("skipIdentityVerification", "skipIdentityVerification", reader)
          mask0 = mask0 and 0xffffffbf.toInt()
        }
      }
    }
    reader.endObject()
    // 0xffffff83 is -1 with bits 2 to 6 (0x7c) cleared, meaning all five flags were read. For
    // example, an object with idType, countryCode and isBack only leaves 0xfffffffb, fails this
    // test, and the other four flags take their declared defaults.
    if (mask0 == 0xffffff83.toInt()) {
      // All parameters with defaults are set, invoke the constructor directly
      return IdentityManager.DocumentVerificationStep.DocumentCapture.Licence(
          idType ?: throw Util.missingProperty("idType", "idType", reader),
          countryCode ?: throw Util.missingProperty("countryCode", "countryCode", reader),
          isBack!!,
          isFrenchTemplate!!,
          isInternationalProcess!!,
          isInternationalLicencePicture!!,
          skipIdentityVerification!!
      )
    } else {
      // Reflectively invoke the synthetic defaults constructor
      @Suppress("UNCHECKED_CAST")
      val localConstructor:
          Constructor<IdentityManager.DocumentVerificationStep.DocumentCapture.Licence> =
          this.constructorRef ?:
          IdentityManager.DocumentVerificationStep.DocumentCapture.Licence::class.java.getDeclaredConstructor(
              IdType::class.java, String::class.java, Boolean::class.javaPrimitiveType,
              Boolean::class.javaPrimitiveType, Boolean::class.javaPrimitiveType,
              Boolean::class.javaPrimitiveType, Boolean::class.javaPrimitiveType, Int::class.javaPrimitiveType,
              Util.DEFAULT_CONSTRUCTOR_MARKER).also {
            this.constructorRef = it
          }
      // Passes the mask so the constructor substitutes defaults for each flag whose bit is still
      // set, ignoring the placeholder passed for it; null fills the marker parameter.
      return localConstructor.newInstance(
          idType ?: throw Util.missingProperty("idType", "idType", reader),
          countryCode ?: throw Util.missingProperty("countryCode", "countryCode", reader),
          isBack,
          isFrenchTemplate,
          isInternationalProcess,
          isInternationalLicencePicture,
          skipIdentityVerification,
          mask0,
          null
      )
    }
  }

  /**
   * Every property is written, including flags equal to their defaults, so the output always
   * carries all seven names.
   */
  override fun toJson(writer: JsonWriter,
      value: IdentityManager.DocumentVerificationStep.DocumentCapture.Licence?) {
    // Null values are rejected; callers that need JSON null must wrap this adapter with
    // nullSafe().
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("idType")
    idTypeAdapter.toJson(writer, value.idType)
    writer.name("countryCode")
    stringAdapter.toJson(writer, value.countryCode)
    writer.name("isBack")
    booleanAdapter.toJson(writer, value.isBack)
    writer.name("isFrenchTemplate")
    booleanAdapter.toJson(writer, value.isFrenchTemplate)
    writer.name("isInternationalProcess")
    booleanAdapter.toJson(writer, value.isInternationalProcess)
    writer.name("isInternationalLicencePicture")
    booleanAdapter.toJson(writer, value.isInternationalLicencePicture)
    writer.name("skipIdentityVerification")
    booleanAdapter.toJson(writer, value.skipIdentityVerification)
    writer.endObject()
  }

  override fun toString(): String = buildString(86) {
      append("GeneratedJsonAdapter(").append("IdentityManager.DocumentVerificationStep.DocumentCapture.Licence").append(')') }
}
