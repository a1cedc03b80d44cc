package com.briraren.app.ui.presentation.screens.bookingmodification

/**
 * Contract for all the possible interactions on the view
 */
interface BookingModificationViewInteraction : BookingModificationInteraction
