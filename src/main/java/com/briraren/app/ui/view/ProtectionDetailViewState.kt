/*
 * Holds the displayed protection and optional tire protection as Compose state, both initially
 * null.
 */
package com.briraren.app.ui.view

import androidx.compose.runtime.mutableStateOf

class ProtectionDetailViewState : VirtuoViewState() {
    val protection = mutableStateOf<DisplayableProtection?>(null)
    val tireProtection = mutableStateOf<DisplayableTireProtection?>(null)
}
