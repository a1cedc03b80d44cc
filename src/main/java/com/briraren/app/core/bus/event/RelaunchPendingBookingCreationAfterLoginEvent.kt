/*
 * Carries no data; receivers respond to the type alone.
 */
package com.briraren.app.core.bus.event

class RelaunchPendingBookingCreationAfterLoginEvent
