/*
 * Holds a nullable reason string, with value-based equality and copy.
 */
package com.briraren.app.core.bus.event

data class ChangedTravelReason(
    val reason: String?
)
