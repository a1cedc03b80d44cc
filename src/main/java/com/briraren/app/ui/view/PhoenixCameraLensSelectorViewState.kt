/*
 * Holds the selected lens and the icon angle as Compose state, starting at Default and zero
 * degrees.
 */
package com.briraren.app.ui.view

import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.mutableStateOf

class PhoenixCameraLensSelectorViewState : VirtuoViewState() {
    val selectedLensType = mutableStateOf(CameraLensType.Default)
    val iconRotation = mutableFloatStateOf(0f)
}
