package com.briraren.app.core.events

/**
 * Event carrying a value.
 */
class Event<out T>(value: T?) {

    /**
     * The value keeps the type T it was created with.
     */
    @Suppress("UNCHECKED_CAST")
    val value: T? = value as T?

    /**
     * Mark that an event has been handled.
     */
    var handled: Boolean = false
}
