/*
 * Groups the vehicle syntheses sent for one booking, with field names as sent.
 */
package com.briraren.app.core.model

data class SynthesesRequest(
    val booking_id: String,
    val syntheses: List<SynthesisRequest>
)
