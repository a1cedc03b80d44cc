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
            // Only parameterized Measure types are handled; returning null lets Moshi try the next
            // factory.
            val parameterized = Types.c(requestedType)
            if (parameterized != Measure::class.java) {
                return null
            }

            if (requestedType !is ParameterizedType) {
                return null
            }

            val actualType = requestedType.actualTypeArguments.first()
            Types.c(actualType)!!

            // Use the first adapter registered after this factory for the value type
            if (annotations == null) {
                throw NullPointerException("annotations == null")
            }
            val valueType = Util.f(Util.a(actualType!!))
            val factories = moshi.a
            // This exact factory instance must be in Moshi's factory list; adapters are taken only
            // from factories after it, so it never picks itself again.
            var index = factories.indexOf(this)
            if (index == -1) {
                throw IllegalArgumentException("Unable to skip past unknown factory $this")
            }
            index++
            val size = factories.size
            while (index < size) {
                val adapter = factories[index].create(valueType, annotations, moshi)
                if (adapter != null) {
                    // captureDate always uses JsonParser.DateTimeJsonAdapter, whatever DateTime
                    // adapters Moshi has registered.
                    return MeasureJsonAdapter(adapter, JsonParser.DateTimeJsonAdapter())
                }
                index++
            }
            // Thrown when no factory after this one can adapt the value type.
            throw IllegalArgumentException("No next JsonAdapter for " + Util.i(valueType, annotations))
        }
    }

    class MeasureJsonAdapter<T>(
        private val valueAdapter: JsonAdapter<T>,
        private val captureDateAdapter: JsonAdapter<DateTime?>,
    ) : JsonAdapter<Measure<T>>() {

        override fun fromJson(reader: JsonReader): Measure<T>? {
            var value: Any? = null
            var captureDate: DateTime? = null

            reader.b()
            while (reader.k()) {
                when (reader.x()) {
                    "value" -> value = valueAdapter.fromJson(reader.z())
                    "captureDate" -> captureDate = captureDateAdapter.fromJson(reader.z())
                    else -> reader.h0()
                }
            }
            reader.f()

            // A missing or null value or captureDate yields null for the whole Measure rather than
            // a partial one.
            if (value == null || captureDate == null) return null

            return Measure(
                value = value as T,
                captureDate = captureDate,
            )
        }

        override fun toJson(writer: JsonWriter, value: Measure<T>?) {
            if (value == null) return

            writer.b()
            // Each field is first encoded to a String by its own adapter; fromJson parses each
            // field back with the same adapters.
            writer.o("value").I(valueAdapter.toJson(value.value))
            writer.o("captureDate").I(captureDateAdapter.toJson(value.captureDate))
            writer.h()
        }
    }
}
