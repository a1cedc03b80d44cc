/*
 * Converts User.RentalTerm to and from JSON with Moshi, using the keys accepted and version.
 * fromJson records in a two-bit mask which keys appeared. When both did, it calls the constructor
 * directly; otherwise it uses the cached reflective default-arguments constructor, so missing
 * fields get their declared defaults.
 */
package com.briraren.app.core.model.server

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class User_RentalTermJsonAdapter(moshi: Moshi) :
        JsonAdapter<User.RentalTerm>() {
    private val options: JsonReader.Options = JsonReader.Options.of("accepted", "version")

    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.java,
            emptySet(), "accepted")

    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java,
        emptySet(), "version")

    @Volatile
    private var constructorRef: Constructor<User.RentalTerm>? =
            null

    override fun toString(): String = buildString(37) {
            append("GeneratedJsonAdapter(").append("User.RentalTerm").append(')') }

    override fun fromJson(reader: JsonReader): User.RentalTerm {
        // Each bit cleared marks a property that was present in the JSON
        var mask0 = -1
        // false and 0 are placeholders passed along when a key is absent; the mask tells the
        // constructor to ignore them.
        var accepted: Boolean? = false
        var version = 0

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    accepted = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("accepted", "accepted", reader)
                    mask0 = mask0 and 1.inv()
                }
                1 -> {
                    version = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("version", "version", reader)
                    mask0 = mask0 and 2.inv()
                }
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // -4 is -1 with bits 0 and 1 cleared. Example: JSON with only "version": 3 leaves the mask
        // at -3, so the reflective path runs and accepted takes its default. With both keys
        // present, accepted was assigned, so the !! cannot fail.
        return if (mask0 == -4)
                User.RentalTerm(isAccepted = accepted!!, version = version)
        else {
            val localConstructorRef = constructorRef ?:
            User.RentalTerm::class.java.getDeclaredConstructor(Boolean::class.javaPrimitiveType,
                    Int::class.javaPrimitiveType, Int::class.javaPrimitiveType,
                    Util.DEFAULT_CONSTRUCTOR_MARKER).also { constructorRef = it }

            localConstructorRef.newInstance(accepted, version, mask0, null)
        }
    }

    override fun toJson(writer: JsonWriter, value_: User.RentalTerm?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("accepted")
        booleanAdapter.toJson(writer, value_.isAccepted)
        writer.name("version")
        intAdapter.toJson(writer, value_.version)
        writer.endObject()
    }
}
