package com.briraren.app.ui.presentation.screens.howtostartmyrental

/**
 * This is a marker type only. Holders cast it to HowToStartMyRentalViewProxy to reach its
 * callbacks.
 */
interface HowToStartMyRentalViewInteraction
