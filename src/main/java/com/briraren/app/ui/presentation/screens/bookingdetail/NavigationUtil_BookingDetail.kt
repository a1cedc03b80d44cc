/*
 * Lets NavigationUtil return the BookingDetailNavigation object itself, without creating a new
 * one.
 */
package com.briraren.app.ui.presentation.screens.bookingdetail

import com.briraren.app.core.util.NavigationUtil

fun NavigationUtil.createBookingDetailNavigation(): BookingDetailNavigation = BookingDetailNavigation
