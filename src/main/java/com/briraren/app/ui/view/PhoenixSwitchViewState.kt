/*
 * Holds the switch's checked flag as Compose state, initially false; PhoenixSwitch reads it and
 * flips it.
 */
package com.briraren.app.ui.view

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf

class PhoenixSwitchViewState : VirtuoViewState() {
    val checked: MutableState<Boolean> = mutableStateOf(false)
}
