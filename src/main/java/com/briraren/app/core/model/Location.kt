/*
 * Position fix read by a Moshi-generated adapter; an absent accuracy key becomes 30.
 */
package com.briraren.app.core.model

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class Location(
    val provider: String,
    val latitude: Double?,
    val longitude: Double?,
    val time: Long?,
    val accuracy: Float = 30f,
)
