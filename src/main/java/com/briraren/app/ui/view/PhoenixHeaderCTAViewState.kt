/*
 * Adds an observable header size, Large by default, to the CTA view state.
 */
package com.briraren.app.ui.view

import androidx.compose.runtime.mutableStateOf

class PhoenixHeaderCTAViewState : PhoenixCTAViewState() {

    val headerSize = mutableStateOf(PhoenixCTAHeaderSize.Large)

}
