/*
 * Declares an empty event class; only its type conveys anything.
 */
package com.briraren.app.core.bus.event

class ProfileTypeSelectedEvent
