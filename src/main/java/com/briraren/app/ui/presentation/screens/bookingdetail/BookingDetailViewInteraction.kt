package com.briraren.app.ui.presentation.screens.bookingdetail

/**
 * Adds no members; the view is typed apart but exposes the same actions.
 */
interface BookingDetailViewInteraction : BookingDetailInteraction
