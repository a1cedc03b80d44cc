package com.briraren.app.ui.view

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf

/**
 * Each field is Compose state, so writing a value recomposes whatever reads it.
 */
open class PhoenixCTAViewState : VirtuoViewState() {
    val text: MutableState<String> = mutableStateOf("")
    val ctaType: MutableState<PhoenixCTAType> = mutableStateOf(PhoenixCTAType.Primary)

    /**
     * Starts at 0.
     */
    val variant: MutableState<Int> = mutableStateOf(0)

    val isLoading: MutableState<Boolean> = mutableStateOf(false)

    /** The CTA's label is its [text]; its enabled flag is the view state's [enabled]. */
    val label: MutableState<String> get() = text
    val isEnabled: MutableState<Boolean> get() = enabled
}
