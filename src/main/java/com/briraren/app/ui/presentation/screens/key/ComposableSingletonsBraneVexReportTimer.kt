/*
 * Provides one reusable composable lambda that draws RemainingMinutesBlock with wrap-content width
 * and height, passing its Long argument as the minutes shown.
 */
package com.briraren.app.ui.presentation.screens.key

import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

internal object ComposableSingletonsBraneVexReportTimerKt {

    val remainingMinutesBlock: @Composable (Long) -> Unit = { deltaInMs ->
        RemainingMinutesBlock(
            Modifier.wrapContentWidth().wrapContentHeight(),
            deltaInMs,
        )
    }
}
