/*
 * Serializes PictureContext values by delegating every read and write to one polymorphic adapter,
 * which picks the subtype from a "type" field. That adapter is built once in the constructor from
 * a new Moshi derived from the given one, so the extra registrations stay out of the caller's
 * Moshi instance.
 */
package com.briraren.app.core.manager

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.adapters.PolymorphicJsonAdapterFactory
import dev.zacsweers.moshix.sealed.runtime.internal.ObjectJsonAdapter

/**
 * Registers object adapters for the sealed object subtypes before building
 * the polymorphic adapter, so that every subtype can be read and written.
 */
class PictureContextJsonAdapter(moshi: Moshi) : JsonAdapter<PictureContext>() {

    private val runtimeAdapter: JsonAdapter<PictureContext>

    override fun fromJson(reader: JsonReader): PictureContext? {
        return runtimeAdapter.fromJson(reader)
    }

    override fun toJson(writer: JsonWriter, value: PictureContext?) {
        runtimeAdapter.toJson(writer, value)
    }

    init {
        // Claim, Legacy and UserAvatar carry no properties, so each one gets an adapter bound to
        // its single object instance.
        val objectMoshi = moshi.newBuilder().apply {
            add(
                PictureContext.Claim::class.java,
                ObjectJsonAdapter(PictureContext.Claim),
            )
            add(
                PictureContext.Legacy::class.java,
                ObjectJsonAdapter(PictureContext.Legacy),
            )
            add(
                PictureContext.UserAvatar::class.java,
                ObjectJsonAdapter(PictureContext.UserAvatar),
            )
        }.build()
        // Labels must match the subtype names found in stored JSON. With no default subtype set,
        // an unknown or missing "type" label makes fromJson throw.
        runtimeAdapter = PolymorphicJsonAdapterFactory.of(PictureContext::class.java, "type")
            .withSubtype(PictureContext.Claim::class.java, "Claim")
            .withSubtype(PictureContext.DamageReport::class.java, "DamageReport")
            .withSubtype(PictureContext.Legacy::class.java, "Legacy")
            .withSubtype(PictureContext.UserAvatar::class.java, "UserAvatar")
            .withSubtype(PictureContext.RentalSelfie::class.java, "RentalSelfie")
            .withSubtype(PictureContext.Feedback::class.java, "Feedback")
            .create(PictureContext::class.java, emptySet(), objectMoshi) as JsonAdapter<PictureContext>
    }
}
