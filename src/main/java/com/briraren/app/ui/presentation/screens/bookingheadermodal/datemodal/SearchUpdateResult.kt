/*
 * Carries the outcome of a search update: the step to redirect to, the previous step, an optional
 * warning and an airport-screen removal flag.
 */
package com.briraren.app.ui.presentation.screens.bookingheadermodal.datemodal

import com.briraren.app.core.manager.SearchManager

data class SearchUpdateResult(
    val stepToRedirectTo: SearchManager.Step?,
    val oldStep: SearchManager.Step?,
    val warningToDisplay: String? = null,
    val removeAirportScreen: Boolean = false,
)
