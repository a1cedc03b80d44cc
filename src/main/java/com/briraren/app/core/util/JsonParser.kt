/*
 * Provides JSON conversion with two libraries: a Gson instance used by parseJson, and one Moshi
 * instance exposed as both moshi and generatorMoshi. Both turn Joda DateTime values into their
 * toString text and read them back through DateTime.parse. Gson does this through DateSerializer
 * and DateDeserializer, and Moshi through DateTimeJsonAdapter.
 */
package com.briraren.app.core.util

import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.google.gson.JsonPrimitive
import com.google.gson.JsonSerializationContext
import com.google.gson.JsonSerializer
import com.google.gson.JsonSyntaxException
import com.briraren.app.core.db.MeasureTransform
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import dev.zacsweers.moshix.sealed.annotations.NestedSealed
import java.io.IOException
import java.lang.reflect.Type
import org.joda.time.DateTime

class JsonParser {
    val gson: Gson = createGson()

    /** The Moshi of the types that name their own adapter generator (the same instance here). */
    val generatorMoshi: Moshi get() = moshi

    /**
     * Moshi tries added factories in the order they were added, so NestedSealed.Factory gets the
     * first chance at each type, and the DateTime adapter comes before the FallbackEnum and
     * MeasureTransform factories.
     */
    val moshi: Moshi = Moshi.Builder()
        .add(NestedSealed.Factory())
        .add(DateTime::class.java, DateTimeJsonAdapter())
        .add(FallbackEnum.defaultFactory)
        .add(MeasureTransform.Factory())
        .build()

    /**
     * Returns null for null input, and also for text Gson rejects as malformed, after reporting it
     * through VLog.fail; other exceptions from fromJson propagate to the caller.
     */
    fun parseJson(json: String?, sessionClass: Class<*>): Any? {
        json ?: return null
        try {
            return gson.fromJson(json, sessionClass)
        } catch (e: JsonSyntaxException) {
            VLog.fail(e)
            return null
        }
    }

    class DateSerializer : JsonSerializer<DateTime> {
        override fun serialize(src: DateTime, typeOfSrc: Type, context: JsonSerializationContext): JsonElement {
            return JsonPrimitive(src.toString())
        }
    }

    class DateDeserializer : JsonDeserializer<DateTime> {
        override fun deserialize(jsonElement: JsonElement, typeOF: Type, context: JsonDeserializationContext): DateTime {
            return DateTime.parse(jsonElement.getAsString())
        }
    }

    /**
     * Null tokens map to null in both directions, so nullable DateTime fields round-trip, while a
     * malformed date string makes DateTime.parse throw.
     */
    class DateTimeJsonAdapter : JsonAdapter<DateTime>() {
        @Synchronized
        @Throws(IOException::class)
        override fun fromJson(reader: JsonReader): DateTime? {
            if (reader.peek() === JsonReader.Token.NULL) {
                reader.nextNull<Any>()
                return null
            } else {
                val dateString = reader.nextString()
                return DateTime.parse(dateString)
            }
        }

        @Synchronized
        @Throws(IOException::class)
        override fun toJson(writer: JsonWriter, value: DateTime?) {
            if (value == null) {
                writer.nullValue()
            } else {
                val dateString = value.toString()
                writer.value(dateString)
            }
        }
    }

    companion object {
        /**
         * Gson combines the separately registered DateTime serializer and deserializer into one
         * adapter, and serializeSpecialFloatingPointValues lets NaN and infinities be written
         * instead of failing.
         */
        fun createGson(): Gson {
            return GsonBuilder()
                .serializeSpecialFloatingPointValues()
                .registerTypeAdapter(DateTime::class.java, DateDeserializer())
                .registerTypeAdapter(DateTime::class.java, DateSerializer())
                .create()
        }
    }
}
