package com.briraren.app.core.bus.event

/** Posted when a booking is to be paid and the user has no card on file. */
class NoCardOnFileForBookingEvent
