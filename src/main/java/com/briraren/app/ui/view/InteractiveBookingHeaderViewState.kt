/*
 * Holds the header's observable Compose state, so writing any value recomposes the header. By
 * default navigation is shown, the close button and search mode are off, the texts are empty and
 * there are no dates.
 */
package com.briraren.app.ui.view

import androidx.compose.runtime.mutableStateOf

class InteractiveBookingHeaderViewState : VirtuoViewState() {
    val navigationVisible = mutableStateOf(true)
    val closeVisible = mutableStateOf(false)
    val datesVisible = mutableStateOf(false)
    val searchQuery = mutableStateOf("")
    val locationName = mutableStateOf("")
    val dates = mutableStateOf<InteractiveBookingHeaderSearchDates?>(null)
}
