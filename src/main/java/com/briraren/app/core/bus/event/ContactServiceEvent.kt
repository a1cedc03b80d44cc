/*
 * Holds a list and a set with star-projected types, so readers get elements only as Any? and
 * cannot add to either.
 */
package com.briraren.app.core.bus.event

class ContactServiceEvent(
        val contacts: List<*>,
        val sha1s: Set<*>
)
