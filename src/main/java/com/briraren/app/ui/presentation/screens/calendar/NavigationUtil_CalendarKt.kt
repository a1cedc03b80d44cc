/*
 * Offers four ways to reach the CalendarNavigation object, an extension on NavigationUtil, two
 * top-level functions and a property, all returning that same object.
 */
package com.briraren.app.ui.presentation.screens.calendar

import com.briraren.app.core.util.NavigationUtil

fun NavigationUtil.createCalendarNavigation(): CalendarNavigation {
    return CalendarNavigation
}

fun createCalendarNavigation(): CalendarNavigation = CalendarNavigation

val calendarNavigation: CalendarNavigation
    get() = CalendarNavigation

fun prepareCalendarNavigation(): CalendarNavigation = CalendarNavigation
