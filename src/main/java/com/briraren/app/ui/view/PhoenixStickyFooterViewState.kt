package com.briraren.app.ui.view

import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf

/**
 * View state for displaying a sticky footer.
 *
 * This class extends [PhoenixCTAViewState] and adds additional properties for displaying the regular
 * and sale prices, currency code, rating, and fixed price flag.
 */
class PhoenixStickyFooterViewState : PhoenixCTAViewState() {
    val regularPrice = mutableIntStateOf(0)
    val salePrice = mutableIntStateOf(0)
    /**
     * Null until set, and passed as is to the price formatter.
     */
    val currencyCode = mutableStateOf<String?>(null)
    /**
     * Defaults to 1, which selects the singular rating label.
     */
    val rating = mutableFloatStateOf(1f)
    val isFixedPrice = mutableStateOf(false)
}
