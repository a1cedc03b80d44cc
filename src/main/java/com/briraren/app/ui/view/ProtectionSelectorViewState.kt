/*
 * Holds the selector's protection list and selected protection id as Compose state.
 */
package com.briraren.app.ui.view

import androidx.compose.runtime.mutableStateOf

class ProtectionSelectorViewState : VirtuoViewState() {
    val protections = mutableStateOf<List<DisplayableProtection>>(emptyList())
    val selectedProtectionId = mutableStateOf("")
}
