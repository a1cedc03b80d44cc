package com.briraren.app.core.bus.event

/** Posted when the car filters of the results changed. */
class CarFiltersUpdatedEvent
