package com.briraren.app.ui.view

import androidx.compose.runtime.mutableStateOf

/**
 * destructive is the flag setCritical sets; the view's init replaces ctaIcon's 0.
 */
class PhoenixKeyActionCTAViewState : VirtuoViewState() {
    val text = mutableStateOf("")
    val icon = mutableStateOf(0)
    val ctaIcon = mutableStateOf(0)
    val destructive = mutableStateOf(false)
}
