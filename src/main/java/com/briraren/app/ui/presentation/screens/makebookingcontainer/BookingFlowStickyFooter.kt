package com.briraren.app.ui.presentation.screens.makebookingcontainer

/**
 * Marker interface for a booking flow child that defines its own "Sticky Footer" view / widget
 */
interface BookingFlowStickyFooter
