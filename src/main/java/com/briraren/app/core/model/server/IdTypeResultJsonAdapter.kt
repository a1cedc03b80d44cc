/*
 * Turns a JSON object into an IdTypeResult and back with Moshi. The identitytypes value goes to a
 * list adapter and status goes to a nullable string adapter. fromJson walks the keys once, skips
 * unknown ones, and uses a bit mask to record whether status was seen. If it was, the primary
 * constructor builds the result; otherwise the Kotlin defaults constructor is fetched by
 * reflection, cached in constructorRef and given the mask, so it supplies status itself. toJson
 * always emits both keys in a fixed order.
 */
package com.briraren.app.core.model.server

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class IdTypeResultJsonAdapter(
    moshi: Moshi
) : JsonAdapter<IdTypeResult>() {

    /**
     * The order here is the index selectName returns, so in fromJson 0 means identitytypes and 1
     * means status.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("identitytypes",
        "status")

    private val listOfIdTypeCountryAdapter: JsonAdapter<List<IdTypeCountry>> =
        moshi.adapter(Types.newParameterizedType(List::class.java, IdTypeCountry::class.java),
        emptySet(), "identitytypes")

    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
        emptySet(), "status")

    /**
     * Cached across calls and volatile, so a constructor found on one thread is seen by others; a
     * race only repeats the same lookup.
     */
    @Volatile
    private var constructorRef: Constructor<IdTypeResult>? = null

    /**
     * 34 is the exact length: 21 characters of prefix, 12 for the type name and 1 for the closing
     * parenthesis.
     */
    override fun toString(): String = buildString(34) {
        append("GeneratedJsonAdapter(").append("IdTypeResult").append(')')
    }

    override fun fromJson(reader: JsonReader): IdTypeResult {
        var identitytypes: List<IdTypeCountry>? = null
        var status: String? = null
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    // An explicit JSON null fails here at once, while an absent key is only caught
                    // after the loop by missingProperty.
                    identitytypes = listOfIdTypeCountryAdapter.fromJson(reader) ?: throw
                    Util.unexpectedNull("identitytypes", "identitytypes", reader)
                }
                1 -> {
                    status = nullableStringAdapter.fromJson(reader)
                    // Status is parameter 1, so this clears bit value 2 and turns -1 into -3;
                    // identitytypes never touches the mask.
                    mask0 = mask0 and -3
                }
            }
        }
        reader.endObject()
        // All optional properties present: call the primary constructor, otherwise the defaults one
        if (mask0 == -3) {
            return IdTypeResult(
                identitytypes = ArrayList(identitytypes ?: throw Util.missingProperty("identitytypes",
                    "identitytypes", reader)), status = status
            )
        } else {
            val localConstructor: Constructor<IdTypeResult> = this.constructorRef ?:
            IdTypeResult::class.java.getDeclaredConstructor(ArrayList::class.java,
            String::class.java, Int::class.javaPrimitiveType,
            Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
            return localConstructor.newInstance(
                ArrayList(identitytypes ?: throw Util.missingProperty("identitytypes", "identitytypes",
                    reader)),
                status,
                mask0,
                null
            )
        }
    }

    override fun toJson(writer: JsonWriter, value_: IdTypeResult?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("identitytypes")
        listOfIdTypeCountryAdapter.toJson(writer, value_.identitytypes)
        writer.name("status")
        nullableStringAdapter.toJson(writer, value_.status)
        writer.endObject()
    }
}
