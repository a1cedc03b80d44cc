/*
 * Holds the Compose state that the screen's composables read and the presenter writes: the loading
 * and switch flags, the switch row's text and the footer's price state.
 */
package com.briraren.app.ui.presentation.screens.additionaldriverpurchase

import androidx.compose.runtime.mutableStateOf
import com.briraren.app.ui.view.PhoenixStickyFooterViewState

/**
 * The view state of the [AdditionalDriverPurchaseView]
 */
class AdditionalDriverPurchaseViewState {
    val text = mutableStateOf("")
    val isLoading = mutableStateOf(false)
    val isVisible = mutableStateOf(false)
    val footerState = PhoenixStickyFooterViewState()
}
