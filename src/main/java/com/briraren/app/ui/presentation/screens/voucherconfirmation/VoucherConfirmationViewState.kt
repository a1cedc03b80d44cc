/*
 * Holds the values shown on the voucher confirmation screen as Compose MutableState fields that
 * recompose readers on reassignment. Text fields start empty and isLoading starts false.
 */
package com.briraren.app.ui.presentation.screens.voucherconfirmation

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf

import com.briraren.app.core.model.server.Init

import okhttp3.internal.immutableListOf

internal class VoucherConfirmationViewState {
    val isLoading: MutableState<Boolean> = mutableStateOf(false)
    val voucherCode: MutableState<String> = mutableStateOf("")
    val title: MutableState<String> = mutableStateOf("")
    val message: MutableState<String> = mutableStateOf("")
    val amount: MutableState<String> = mutableStateOf("")
    val currency: MutableState<String> = mutableStateOf("")
    val validity: MutableState<String> = mutableStateOf("")
    /**
     * The only nullable field, starting as null rather than an empty string.
     */
    val selectedItem: MutableState<String?> = mutableStateOf(null)
    val buttonText: MutableState<String> = mutableStateOf("")
    val footerText: MutableState<String> = mutableStateOf("")
    /**
     * Starts as an empty read-only list. Assign a new list to value to change it, because changing
     * the list's contents would not notify Compose.
     */
    val legalDocuments: MutableState<List<Init.LegalDocumentItem>> = mutableStateOf(immutableListOf<Init.LegalDocumentItem>())
}
