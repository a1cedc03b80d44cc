/*
 * Holds observable Compose state for a selectable button's label, selection flag and icon
 * resource.
 */
package com.briraren.app.ui.view

import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf

class PhoenixSelectableButtonViewState(
) : VirtuoViewState() {
    val ctaText = mutableStateOf("")
    val selected = mutableStateOf(false)
    val iconResId = mutableIntStateOf(0)
}
