/*
 * Holds a text value as observable Compose state, starting as an empty string.
 */
package com.briraren.app.ui.view

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf

class PhoenixStreamerCTAViewState : VirtuoViewState() {
    val text: MutableState<String> = mutableStateOf("")
}
