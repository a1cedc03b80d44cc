/*
 * Compose state for a call-to-action's label, type, arrow visibility and compact padding; writing
 * any value recomposes composables that read it.
 */
package com.briraren.app.ui.view

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf

class PhoenixContentCTAViewState: VirtuoViewState() {
    val label = mutableStateOf("")
    val ctaType = mutableStateOf(PhoenixContentCTAType.Primary)
    val showArrow: MutableState<Boolean> = mutableStateOf(true)
    val compactPadding: MutableState<Boolean> = mutableStateOf(false)
}
