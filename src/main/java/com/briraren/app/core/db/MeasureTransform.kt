/*
 * Moshi adapter factory and adapter that read and write VehicleData.Measure<T> as a JSON object
 * with value and captureDate fields. The factory handles only parameterized Measure types, takes
 * the next adapter for T from Moshi and pairs it with JsonParser's DateTime adapter. Both fields
 * are written as JSON strings holding the inner adapter's own JSON output, so each measure is
 * encoded twice and has to be read back by this same adapter. Objects missing either field decode
 * to null instead of failing.
 */
package com.briraren.app.core.db

import com.briraren.app.core.manager.car.VehicleData.Measure
import com.briraren.app.core.util.JsonParser
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

import java.lang.reflect.ParameterizedType
import java.lang.reflect.Type

import org.joda.time.DateTime

class MeasureTransform {

    @Suppress("ktlint:standard:no_blank_lines_in_chain")
    class Factory : JsonAdapter.Factory {
        override fun create(
            requestedType: Type,
            annotations: MutableSet<out Annotation>,
            moshi: Moshi,
        ): JsonAdapter<*>? {
            val parameterized = Types.getRawType(requestedType)
            // Returning null lets Moshi try the next factory, so every non-Measure type, and a raw
            // Measure without type arguments, passes through untouched.
            if (parameterized != Measure::class.java) {
                return null
            }

            if (requestedType !is ParameterizedType) {
                return null
            }

            // Measure has one type parameter, so the first type argument is T.
            val valueType = requestedType.actualTypeArguments.first()
            // Use the first adapter registered after this factory for the value type.
            // captureDate always uses JsonParser.DateTimeJsonAdapter, whatever DateTime adapters
            // Moshi has registered.
            val adapter = moshi.nextAdapter<Any>(this, valueType, annotations)
            return MeasureJsonAdapter(adapter, JsonParser.DateTimeJsonAdapter())
        }
    }

    class MeasureJsonAdapter<T>(
        private val valueAdapter: JsonAdapter<T>,
        private val captureDateAdapter: JsonAdapter<DateTime>,
    ) : JsonAdapter<Measure<T>>() {

        /**
         * Keys may come in any order and unknown keys are skipped; each known field is read as a
         * string and parsed again by its inner adapter, for example the string "42" becomes 42 for
         * Measure<Int>.
         */
        override fun fromJson(reader: JsonReader): Measure<T>? {
            var value: Any? = null
            var captureDate: DateTime? = null

            reader.beginObject()
            while (reader.hasNext()) {
                when (reader.nextName()) {
                    "value" -> value = valueAdapter.fromJson(reader.nextString())
                    "captureDate" -> captureDate = captureDateAdapter.fromJson(reader.nextString())
                    else -> reader.skipValue()
                }
            }
            reader.endObject()

            // A missing field, or an inner adapter returning null, yields null rather than an
            // exception; for an empty object {} the result is null.
            if (value == null || captureDate == null) return null

            // Unchecked cast: valueAdapter was obtained for T, so the parsed value is taken to be
            // a T.
            return Measure(
                value = value as T,
                captureDate = captureDate,
            )
        }

        override fun toJson(writer: JsonWriter, value: Measure<T>?) {
            // A null measure is written as JSON null.
            if (value == null) {
                writer.nullValue()
                return
            }

            writer.beginObject()
            // The inner adapter's JSON text is written as a string, so value 42 becomes
            // "value":"42" and a String value keeps its own quotes escaped inside the outer
            // string.
            writer.name("value").value(valueAdapter.toJson(value.value))
            writer.name("captureDate").value(captureDateAdapter.toJson(value.captureDate))
            writer.endObject()
        }
    }
}
