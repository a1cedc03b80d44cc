/*
 * Converts between Room column text and Kotlin values: feedback picture lists and
 * VehicleData.Measure values of several types are stored as JSON produced by the Moshi instance in
 * the supplied JsonParser. Each Measure conversion builds the parameterized type
 * VehicleData.Measure<T> and asks that Moshi instance for a matching adapter. Reading failures are
 * logged and become null, while writing failures propagate to the caller.
 */
package com.briraren.app.core.db

import androidx.room.ProvidedTypeConverter
import androidx.room.TypeConverter
import com.briraren.app.core.manager.car.VehicleData.Measure
import com.briraren.app.core.model.Location
import com.briraren.app.core.util.CrashlyticsUtil
import com.briraren.app.core.util.JsonParser
import com.squareup.moshi.Types

/**
 * Room does not construct this class itself; an instance carrying a JsonParser must be passed to
 * the database builder.
 */
@ProvidedTypeConverter
class DatabaseTypeConverter(
    val jsonParser: JsonParser,
) {

    /** A feedback's pictures, stored as a JSON array of paths. */
    @TypeConverter
    fun parsePictures(value: String?): MutableList<String> = value?.let {
        // A null column or a JSON null both give an empty mutable list rather than null; for
        // example the text ["a.jpg"] gives a list with one entry.
        jsonParser.moshi.adapter<List<String>>(Types.newParameterizedType(List::class.java, String::class.java))
            .fromJson(it)?.toMutableList()
    } ?: mutableListOf()

    @TypeConverter
    fun toJsonInteger(value: Measure<Int>?): String? {
        // A null measure is stored as a null column.
        return value.toJson()
    }

    @TypeConverter
    fun fromJsonInteger(value: String?): Measure<Int>? {
        return value.fromJson()
    }

    @TypeConverter
    fun toJsonFloat(value: Measure<Float>?): String? {
        return value.toJson()
    }

    @TypeConverter
    fun fromJsonFloat(value: String?): Measure<Float>? {
        return value.fromJson()
    }

    @TypeConverter
    fun toJsonBoolean(value: Measure<Boolean>?): String? {
        return value.toJson()
    }

    @TypeConverter
    fun fromJsonBoolean(value: String?): Measure<Boolean>? {
        return value.fromJson()
    }

    /**
     * Location has only the reading direction here; no matching writer exists in this class.
     */
    @TypeConverter
    fun fromJsonLocation(value: String?): Measure<Location>? {
        return value.fromJson()
    }

    /**
     * The type is built with VehicleData as owner, so Moshi is asked for the nested
     * VehicleData.Measure<T> with the reified T as its argument.
     */
    private inline fun <reified T> Measure<T>?.toJson(): String? {
        val type = Types.newParameterizedTypeWithOwner(com.briraren.app.core.manager.car.VehicleData::class.java, Measure::class.java, T::class.java)
        // Unlike fromJson below, exceptions thrown by the adapter are not caught here.
        return this?.let { jsonParser.moshi.adapter<Measure<T>>(type).toJson(it) }
    }

    /**
     * Any parse exception is logged through CrashlyticsUtil and the column reads as null, so one
     * malformed stored value does not abort the whole query.
     */
    private inline fun <reified T> String?.fromJson(): Measure<T>? {
        val type = Types.newParameterizedTypeWithOwner(com.briraren.app.core.manager.car.VehicleData::class.java, Measure::class.java, T::class.java)
        return this?.let {
            try {
                jsonParser.moshi.adapter<Measure<T>>(type).fromJson(it)
            } catch (e: Exception) {
                CrashlyticsUtil.logException(e)
                null
            }
        }
    }
}
