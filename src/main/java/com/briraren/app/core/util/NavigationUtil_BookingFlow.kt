package com.briraren.app.core.util

/**
 * The booking-flow navigation (a single shared object).
 */
fun NavigationUtil.createBookingFlowNavigation(): BookingFlowNavigation {
  return BookingFlowNavigation
}

/** The booking-flow navigation, for callers outside NavigationUtil. */
fun createBookingFlowNavigation(): BookingFlowNavigation = BookingFlowNavigation
