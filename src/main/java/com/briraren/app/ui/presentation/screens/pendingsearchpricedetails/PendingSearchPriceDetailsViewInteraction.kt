package com.briraren.app.ui.presentation.screens.pendingsearchpricedetails

/**
 * Marker interface with no members; the view proxy implements it, and the vehicle holder receives
 * it.
 */
interface PendingSearchPriceDetailsViewInteraction
