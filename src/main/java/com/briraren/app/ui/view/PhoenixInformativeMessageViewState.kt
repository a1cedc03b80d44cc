/*
 * Holds Compose-observable text, icon id, display type and critical flag for an informative
 * message view.
 */
package com.briraren.app.ui.view

import androidx.compose.runtime.mutableStateOf

class PhoenixInformativeMessageViewState : VirtuoViewState() {
    val text = mutableStateOf("")
    val icon = mutableStateOf(0)
    val type = mutableStateOf(PhoenixInformativeMessageType.BIG)
    val critical = mutableStateOf(false)
}
