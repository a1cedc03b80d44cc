/*
 * Holds the toolbar's observable inputs; by default it has a white scheme, only the close button,
 * an empty title and no subtitle.
 */
package com.briraren.app.ui.view

import androidx.compose.runtime.mutableStateOf

class PhoenixMultilineToolbarViewState : VirtuoViewState() {
    val colorScheme = mutableStateOf(PhoenixToolbarColorScheme.WhiteBackground)
    val showBackButton = mutableStateOf(false)
    val showCloseButton = mutableStateOf(true)
    val title = mutableStateOf("")
    val subtitle = mutableStateOf<String?>(null)
}
