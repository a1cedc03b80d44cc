/*
 * Holds a non-null message string; as a plain class it has identity equality.
 */
package com.briraren.app.core.bus.event

class ProfileUpdatedEvent(val message: String)
