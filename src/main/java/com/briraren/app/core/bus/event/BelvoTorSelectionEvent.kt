/*
 * Holds an optional selection string, which may be null; as a plain class it compares by identity.
 */
package com.briraren.app.core.bus.event

class BelvoTorSelectionEvent(
    val selection: String?
)
