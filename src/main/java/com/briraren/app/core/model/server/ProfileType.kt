package com.briraren.app.core.model.server

/** The profile a booking is made with (declared in [Booking]). */
typealias ProfileType = Booking.ProfileType
