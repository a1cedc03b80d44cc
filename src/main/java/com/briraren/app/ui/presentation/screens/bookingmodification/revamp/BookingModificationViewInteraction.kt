/*
 * Lets the view proxy take the row callbacks under a view-side name.
 */
package com.briraren.app.ui.presentation.screens.bookingmodification.revamp

interface BookingModificationViewInteraction : BookingModificationInteraction
