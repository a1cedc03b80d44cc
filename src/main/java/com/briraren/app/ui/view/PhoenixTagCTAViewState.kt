/*
 * Holds Compose-observable label, type and icon state for a tag CTA; the label starts empty and
 * the type PrimaryOutlined.
 */
package com.briraren.app.ui.view

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf

class PhoenixTagCTAViewState : VirtuoViewState() {
    val text                    = mutableStateOf("")
    val type : MutableState<PhoenixTagCTAType> = mutableStateOf(PhoenixTagCTAType.PrimaryOutlined)
    val iconRes                 = mutableStateOf(0)
}
