package com.briraren.app.core.events

/**
 * Event carrying a value.
 */
class Event<out T>(value: Float?) {

    /**
     * The cast is unchecked, so a wrong T only fails where value is read.
     */
    @Suppress("UNCHECKED_CAST")
    val value: T? = value as T?

    /**
     * Mark that an event has been handled.
     */
    var handled: Boolean = false
}
