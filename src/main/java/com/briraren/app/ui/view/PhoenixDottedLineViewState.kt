package com.briraren.app.ui.view

import androidx.compose.runtime.mutableStateOf

/**
 * These zero and null defaults are replaced by the view's init, which reads them from XML
 * attributes.
 */
class PhoenixDottedLineViewState: VirtuoViewState() {
    val color = mutableStateOf(0)
    val orientation = mutableStateOf<PhoenixOrientation?>(null)
    val dashLength = mutableStateOf(0)
    val gapLength = mutableStateOf(0)
    val reversed = mutableStateOf(false)
}
