/*
 * Holds the values shown on the booking-update confirmation screen as Compose MutableState fields,
 * so any composable reading one recomposes when it is reassigned. Every field starts as an empty
 * string or false, and nothing here ties the fields together.
 */
package com.briraren.app.ui.presentation.screens.updatebookingconfirm.revamp

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf

class UpdateBookingConfirmRevampViewState {
    val isSubmitting: MutableState<Boolean> = mutableStateOf(false)
    val isVisible: MutableState<Boolean> = mutableStateOf(false)
    val email: MutableState<String> = mutableStateOf("")
    val phone: MutableState<String> = mutableStateOf("")
    val firstName: MutableState<String> = mutableStateOf("")
    val lastName: MutableState<String> = mutableStateOf("")
    val cardNumber: MutableState<String> = mutableStateOf("")
    val expiryDate: MutableState<String> = mutableStateOf("")
    val isSaveEnabled: MutableState<Boolean> = mutableStateOf(false)
    val title: MutableState<String> = mutableStateOf("")
    val subtitle: MutableState<String> = mutableStateOf("")
    /**
     * Callers must keep isError and errorMessage consistent themselves, since setting one never
     * changes the other.
     */
    val isError: MutableState<Boolean> = mutableStateOf(false)
    val errorMessage: MutableState<String> = mutableStateOf("")
}
