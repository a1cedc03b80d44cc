/*
 * Holds the card's observable fields; both protections start null, so nothing renders until a
 * protection is set, and the change footer starts enabled.
 */
package com.briraren.app.ui.presentation.screens.bookingdetail

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf

import com.briraren.app.ui.view.DisplayableProtection
import com.briraren.app.ui.view.DisplayableTireProtection
import com.briraren.app.ui.view.VirtuoViewState

class BookingDetailProtectionsViewState: VirtuoViewState() {
    val protection: MutableState<DisplayableProtection?> = mutableStateOf(null)
    val tireProtection: MutableState<DisplayableTireProtection?> = mutableStateOf(null)
    val canChangeProtection: MutableState<Boolean> = mutableStateOf(true)
}
