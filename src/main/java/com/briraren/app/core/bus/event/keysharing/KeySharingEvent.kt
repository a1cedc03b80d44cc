/*
 * An empty event type with no fields or behaviour of its own.
 */
package com.briraren.app.core.bus.event.keysharing

class KeySharingEvent {
}
