package com.briraren.app.core.util

/**
 * Each call returns a new, unshared instance.
 */
fun NavigationUtil.createBookingFlowNavigation(): BookingFlowNavigation {
  return BookingFlowNavigation()
}
