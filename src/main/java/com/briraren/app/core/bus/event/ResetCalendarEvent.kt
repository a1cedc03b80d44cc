/*
 * Carries no data, and each instance is distinct.
 */
package com.briraren.app.core.bus.event

class ResetCalendarEvent
