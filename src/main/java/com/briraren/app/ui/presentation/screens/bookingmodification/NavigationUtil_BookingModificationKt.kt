/*
 * Gives three top-level ways to get a BookingModificationNavigation, one of them a NavigationUtil
 * extension, and names the Java facade class NavigationUtil_BookingModificationKt. Each call
 * builds a fresh instance of a class with no fields.
 */
@file:JvmName("NavigationUtil_BookingModificationKt")

package com.briraren.app.ui.presentation.screens.bookingmodification

import com.briraren.app.core.util.NavigationUtil

fun NavigationUtil.bookingModificationNavigation(): BookingModificationNavigation = BookingModificationNavigation()

fun getBookingModificationNavigation(): BookingModificationNavigation = BookingModificationNavigation()

fun prepareBookingModification(): BookingModificationNavigation = BookingModificationNavigation()
