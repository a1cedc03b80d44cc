/*
 * Maps lifecycle events of the owner onto a Recomposer: creation starts its recompose loop in the
 * given scope, start and stop resume and pause the optional frame clock, and destruction cancels
 * the recomposer, while other events are ignored.
 */
package com.briraren.app.ui.view

import androidx.compose.runtime.PausableMonotonicFrameClock
import androidx.compose.runtime.Recomposer
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.launch

/**
 * Observes a [Lifecycle] to drive a [Recomposer] and its frame clock.
 */
private class ViewTreeRecomposerObserver(
    private val scope: CoroutineScope,
    private val clock: PausableMonotonicFrameClock?,
    private val recomposer: Recomposer,
) : LifecycleEventObserver {
    override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
        when (event) {
            Lifecycle.Event.ON_CREATE -> {
                // UNDISPATCHED runs the coroutine at once up to its first suspension, so the
                // recompose loop is already running when onStateChanged returns.
                scope.launch(start = CoroutineStart.UNDISPATCHED) {
                    recomposer.runRecomposeAndApplyChanges()
                }
            }

            Lifecycle.Event.ON_START -> {
                clock?.resume()
            }

            Lifecycle.Event.ON_STOP -> {
                clock?.pause()
            }

            Lifecycle.Event.ON_DESTROY -> {
                recomposer.cancel()
            }

            else -> {
            }
        }
    }
}
