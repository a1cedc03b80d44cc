/*
 * Holds the observable label text and selected flag for a selectable chip.
 */
package com.briraren.app.ui.view

import androidx.compose.runtime.mutableStateOf

class PhoenixSelectableChipViewState : VirtuoViewState() {
    val text = mutableStateOf("")
    val selected = mutableStateOf<Boolean>(false)
}
