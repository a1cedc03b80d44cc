/*
 * Holds a nullable note string; null is an allowed value.
 */
package com.briraren.app.core.bus.event

data class ChangedNoteEvent(
    val note: String?
)
