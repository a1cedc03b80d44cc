package com.briraren.app.ui.view

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf

/**
 * Compose state holders. Every view starts visible, enabled, and wraps its content in both
 * directions.
 */
open class VirtuoViewState {
    val visible : MutableState<Boolean> = mutableStateOf(true)
    val widthType : MutableState<ViewSizeType> = mutableStateOf(ViewSizeType.WrapContent)
    val heightType : MutableState<ViewSizeType> = mutableStateOf(ViewSizeType.WrapContent)
    val enabled : MutableState<Boolean> = mutableStateOf(true)
}
