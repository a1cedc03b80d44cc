/*
 * Holds Compose-observable labels and the current selection for a yes/no view.
 */
package com.briraren.app.ui.view

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf

class PhoenixYesNoViewState : VirtuoViewState() {

    val yesText: MutableState<String> = mutableStateOf("")

    val noText: MutableState<String> = mutableStateOf("")

    /**
     * Null means no option is chosen yet.
     */
    val selectedType: MutableState<YesNoCheckType?> = mutableStateOf(null)
}
