/*
 * Holds the bar's observable progress, maximum and last animation target, so the hosting view and
 * the composable share the same values.
 */
package com.briraren.app.ui.view

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf

class PhoenixConvoyProgressBarViewState : VirtuoViewState() {

    val progress: MutableState<Float> = mutableStateOf(0f)

    val animatedProgress = mutableStateOf(0f)

    val maxProgress: MutableState<Float> = mutableStateOf(100f)

}
