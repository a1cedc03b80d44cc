/*
 * Holds Compose state for a query string, an expanded flag and a float progress, starting empty,
 * false and zero.
 */
package com.briraren.app.ui.view

import androidx.compose.runtime.mutableStateOf

class HelpSearchButtonViewState : VirtuoViewState() {
    val query = mutableStateOf("")
    val expanded = mutableStateOf(false)
    val progress = mutableStateOf(0.0f)
}
