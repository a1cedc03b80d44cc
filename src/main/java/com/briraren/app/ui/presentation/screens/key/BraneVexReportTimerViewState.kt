/*
 * Holds the timer deadline as observable long state, starting at 0 so nothing shows.
 */
package com.briraren.app.ui.presentation.screens.key

import androidx.compose.runtime.mutableLongStateOf
import com.briraren.app.ui.view.VirtuoViewState

class BraneVexReportTimerViewState : VirtuoViewState() {
    val timeLimitState = mutableLongStateOf(0L)
}
