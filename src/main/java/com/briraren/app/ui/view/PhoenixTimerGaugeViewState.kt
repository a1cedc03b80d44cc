/*
 * Compose-observable state for a countdown gauge: seconds remaining, total seconds and a running
 * flag.
 */
package com.briraren.app.ui.view

import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf

class PhoenixTimerGaugeViewState : VirtuoViewState() {
    val remainingSeconds =
        mutableIntStateOf(0)

    /**
     * Defaults to 60 while remainingSeconds starts at 0.
     */
    val totalSeconds =
        mutableIntStateOf(60)

    val isRunning =
        mutableStateOf(false)
}
