/*
 * Adds nothing to BookingsInteraction; it types the callbacks that rows call into.
 */
package com.briraren.app.ui.presentation.screens.bookings

interface BookingsViewInteraction : BookingsInteraction
