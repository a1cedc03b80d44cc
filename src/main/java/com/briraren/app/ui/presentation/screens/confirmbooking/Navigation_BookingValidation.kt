/*
 * Extension that gives NavigationUtil a new BookingValidationNavigation on each call.
 */
package com.briraren.app.ui.presentation.screens.confirmbooking

import com.briraren.app.core.util.NavigationUtil

fun NavigationUtil.provideBookingValidationNavigation() = BookingValidationNavigation()
