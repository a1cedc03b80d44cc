/*
 * Reads and writes any DirectionInfo as JSON by delegating to Moshi's polymorphic adapter. That
 * adapter uses a "type" key whose value names the variant, and it takes the matching subtype
 * adapter from the given Moshi instance.
 */
package com.briraren.app.ui.util

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.adapters.PolymorphicJsonAdapterFactory

class DirectionInfoJsonAdapter(moshi: Moshi) : JsonAdapter<DirectionInfo>() {
    /**
     * These two labels are the only "type" values accepted, so renaming one breaks reading of JSON
     * already written with the old label.
     */
    private val runtimeAdapter = PolymorphicJsonAdapterFactory.of(DirectionInfo::class.java, "type")
        .withSubtype(DirectionInfo.WithTraffic::class.java, "WithTraffic")
        .withSubtype(DirectionInfo.WithoutTraffic::class.java, "WithoutTraffic")
        .create(
            DirectionInfo::class.java,
            setOf<Annotation>(),
            moshi,
        ) as JsonAdapter<DirectionInfo>

    override fun fromJson(reader: JsonReader) = runtimeAdapter.fromJson(reader)
    override fun toJson(writer: JsonWriter, value_: DirectionInfo?) = runtimeAdapter.toJson(writer, value_)
}
