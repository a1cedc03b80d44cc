package com.briraren.app.ui.view

import android.annotation.SuppressLint
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableLongStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.lifecycle.compose.LifecycleResumeEffect
import kotlinx.coroutines.delay
import kotlin.math.max

@SuppressLint("CoroutineCreationDuringComposition")
@Composable
fun Countdown(
    /**
     * The time to which the countdown must go, expressed in millis since epoch
     */
    targetMillis: Long,
    /**
     * The unit which will be used
     */
    unit: CountdownUnit = CountdownUnit.SECOND,
    /**
     * Should the countdown restart when going to zero ? Default to false.
     */
    restart: Boolean = false,
    /**
     * Should the countdown be hidden if it is negative ? Default to false.
     */
    hideZero: Boolean = false,
    /**
     * What to do when the countdown reaches zero
     */
    onFinish: () -> Unit = {},
    /**
     * The composable to display
     */
    content: @Composable ((millis: Long) -> Unit),
) {
    // the event
    var event by remember(targetMillis) {
        // Keyed on targetMillis, so a new target recomputes the value at once instead of waiting
        // for the next tick.
        mutableLongStateOf(toRemainingUnits(targetMillis, System.currentTimeMillis(), unit))
    }

    // remember if the current context is active (and thus should update)
    val isActive = remember { mutableStateOf(false) }
    val hideToTheUser = hideZero && event < 0L && !restart

    // we display the content passed by the caller
    if (!hideToTheUser) { // if we have to be hidden, don't display anything to the caller
        if (restart) { // if restart is true, we don't care about negative values, we just go from target time until infinite
            content.invoke(event)
        } else { // if restart is false, we display it only if it positive
            content.invoke(max(event, 0))
        }
    }

    // Run from an effect, so onFinish fires once each time the countdown reaches zero rather than on
    // every recomposition.
    if (event <= 0) { // if we are past the event time
        // we run onFinish
        LaunchedEffect(Unit) { onFinish() }
        // if we don't restart, we stop updating
        if (restart.not()) {
            // we set the context as inactive
            isActive.value = false
            // Returning before the effects drops them from composition, which ends the update
            // loop.
            return
        }
    }

    // Lifecycle-aware effect: resume activates the updates, pause or dispose stops them
    LifecycleResumeEffect(Unit) {
        isActive.value = true
        onPauseOrDispose {
            isActive.value = false
        }
    }

    // Keyed on the flag and the target, so a pause cancels the loop, a resume starts a new one, and a
    // new target restarts it.
    LaunchedEffect(isActive.value, targetMillis) {
        while (isActive.value) {
            // Recomputed from the clock each time, so a late delay never builds up drift.
            event = toRemainingUnits(targetMillis, System.currentTimeMillis(), unit)
            // we wait a second before refreshing
            delay(1000)
        }
    }
}

/**
 * From an input [targetMillis], [nowMillis] and [unit], return the remaining time in [unit]
 */
fun toRemainingUnits(targetMillis: Long, nowMillis: Long, unit: CountdownUnit): Long {
    // we want to floor the millis, we do this by dividing by 1000 since both value are Long type (entire numbers)
    var remainingTime = (targetMillis - nowMillis) / 1000
    when (unit) {
        CountdownUnit.SECOND -> {}  // we default to seconds, these values are currently in seconds

        CountdownUnit.MINUTE -> {
            // we remove "leftover" seconds, convert seconds to minutes and round up if there were leftover seconds
            val leftoverSeconds = remainingTime % 60
            // Rounds partial minutes up: 125 s gives 2 + 1 = 3, 120 s gives 2. Negative leftovers
            // add nothing, so -65 s gives -1.
            remainingTime = (remainingTime - leftoverSeconds) / 60 + if (leftoverSeconds <= 0) 0 else 1
        }
    }
    return remainingTime
}
