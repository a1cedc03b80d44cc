/*
 * Reads and writes an Identity capture step as a JSON object with idType, countryCode, isBack and
 * isOnHoldProcess. idType and countryCode must be present and non-null, and unknown names are
 * skipped. fromJson records in a bit mask which of the two boolean fields appeared. When both
 * appeared it calls the ordinary constructor; otherwise it calls Kotlin's defaults constructor
 * through reflection, so missing flags take their declared defaults. isCompleted is neither
 * written nor read, so an Identity read back starts not completed.
 */
package com.briraren.app.core.manager

import com.briraren.app.core.model.server.IdType
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

public class IdentityManager_DocumentVerificationStep_DocumentCapture_IdentityJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<IdentityManager.DocumentVerificationStep.DocumentCapture.Identity>() {
    /**
     * The position of each name is the index that selectName returns, which picks the matching
     * branch of the when in fromJson.
     */
    private val options: JsonReader.Options =
            JsonReader.Options.of("idType", "countryCode", "isBack", "isOnHoldProcess")

    /**
     * The field name passed here appears in error messages from the adapter.
     */
    private val idTypeAdapter: JsonAdapter<IdType> = moshi.adapter(IdType::class.java, emptySet(), "idType")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
            "countryCode")

    /**
     * One Boolean adapter serves both flags.
     */
    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.javaPrimitiveType!!,
            emptySet(), "isBack")

    /**
     * Caches the reflective constructor lookup; two threads racing here only look it up twice.
     */
    @Volatile
    private var constructorRef: Constructor<IdentityManager.DocumentVerificationStep.DocumentCapture.Identity>? =
            null

    public override fun toString(): String =
            buildString(87) {
                append("GeneratedJsonAdapter(IdentityManager.DocumentVerificationStep.DocumentCapture.Identity)")
            }

    public override fun fromJson(reader: JsonReader):
            IdentityManager.DocumentVerificationStep.DocumentCapture.Identity {
        var idType: IdType? = null
        var countryCode: String? = null
        var isBack = false
        var isOnHoldProcess = false
        // All bits start set; each boolean field that is read clears its own bit.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            // Names missing from options return -1 and are skipped with their values.
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    idType = idTypeAdapter.fromJson(reader)
                    // An explicit JSON null is rejected here; a missing key is rejected later by
                    // missingProperty.
                    if (idType == null) {
                        throw Util.unexpectedNull("idType", "idType", reader)
                    }
                }
                1 -> {
                    countryCode = stringAdapter.fromJson(reader)
                    if (countryCode == null) {
                        throw Util.unexpectedNull("countryCode", "countryCode", reader)
                    }
                }
                2 -> {
                    isBack = booleanAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("isBack", "isBack", reader)
                    // And-ing with 0xfffffffb clears bit 2, marking isBack as read.
                    mask0 = mask0 and 0xfffffffb.toInt()
                }
                3 -> {
                    isOnHoldProcess = booleanAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("isOnHoldProcess", "isOnHoldProcess", reader)
                    // Clears bit 3, marking isOnHoldProcess as read.
                    mask0 = mask0 and 0xfffffff7.toInt()
                }
            }
        }
        reader.endObject()
        // -1 with bits 2 and 3 cleared equals 0xfffffff3, so this branch runs only when both
        // booleans were in the JSON.
        if (mask0 == 0xfffffff3.toInt()) {
            // All parameters with defaults are set, invoke the constructor directly
            return IdentityManager.DocumentVerificationStep.DocumentCapture.Identity(
                idType = idType ?: throw Util.missingProperty("idType", "idType", reader),
                countryCode = countryCode ?: throw Util.missingProperty("countryCode",
                        "countryCode", reader),
                isBack = isBack,
                isOnHoldProcess = isOnHoldProcess
            )
        } else {
            // Reflectively invoke the synthetic defaults constructor
            val localConstructorRef = this.constructorRef
                    ?: IdentityManager.DocumentVerificationStep.DocumentCapture.Identity::class.java.getDeclaredConstructor(IdType::class.java,
                            String::class.java, Boolean::class.javaPrimitiveType, Boolean::class.javaPrimitiveType,
                    Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
            // The trailing null fills the marker parameter that the defaults constructor signature
            // requires.
            return localConstructorRef.newInstance(
                idType ?: throw Util.missingProperty("idType", "idType", reader),
                countryCode ?: throw Util.missingProperty("countryCode",
                        "countryCode", reader),
                isBack,
                isOnHoldProcess,
                mask0,
                null
            )
        }
    }

    public override
            fun toJson(writer: JsonWriter,
            value_: IdentityManager.DocumentVerificationStep.DocumentCapture.Identity?) {
        // Rejects null, which nullSafe would otherwise turn into a JSON null.
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // Always writes all four fields, so output from this adapter takes the direct constructor
        // branch when read back.
        writer.beginObject()
        writer.name("idType")
        idTypeAdapter.toJson(writer, value_.idType)
        writer.name("countryCode")
        stringAdapter.toJson(writer, value_.countryCode)
        writer.name("isBack")
        booleanAdapter.toJson(writer, value_.isBack)
        writer.name("isOnHoldProcess")
        booleanAdapter.toJson(writer, value_.isOnHoldProcess)
        writer.endObject()
    }
}
