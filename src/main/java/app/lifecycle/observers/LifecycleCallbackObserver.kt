/*
 * Reacts to the owner's lifecycle in one of two ways chosen by mode. Each branch casts target and
 * other to different types, so a wrong pairing throws ClassCastException on the first event. Mode
 * 0 acts on a MenuHostHelper and MenuProvider only at ON_DESTROY. Other modes drive a
 * LifecycleController, its Job and its DispatchQueue from the owner's current state rather than
 * from the event.
 */
package app.lifecycle.observers

import android.annotation.SuppressLint
import androidx.core.view.MenuHostHelper
import androidx.core.view.MenuProvider
import androidx.lifecycle.DispatchQueue
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleController
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import kotlinx.coroutines.Job

/**
 * Lifecycle observer whose behaviour is selected by [mode].
 */
@SuppressLint("RestrictedApi")
class LifecycleCallbackObserver(val mode: Int, val target: Any?, val other: Any?) :
    LifecycleEventObserver {
    override fun onStateChanged(owner: LifecycleOwner, event: Lifecycle.Event) {
        when (mode) {
            0 -> {
                val mOnPrepareMenuInternalProvider = target as MenuHostHelper
                val provider = other as MenuProvider
                if (event == Lifecycle.Event.ON_DESTROY) {
                    mOnPrepareMenuInternalProvider.c(provider)
                }
            }
            else -> {
                val controller = target as LifecycleController
                val wrappedJob = other as Job
                if (owner.lifecycle.currentState == Lifecycle.State.DESTROYED) {
                    wrappedJob.b(null)
                    controller.a()
                } else {
                    val compareTo = owner.lifecycle.currentState.compareTo(controller.b)
                    val queue: DispatchQueue = controller.c
                    // Example: if controller.b is STARTED, a CREATED owner compares below zero and
                    // sets queue.a; a later STARTED or RESUMED state clears it and calls
                    // queue.a().
                    if (compareTo < 0) {
                        queue.a = true
                    } else if (queue.a) {
                        check(!queue.b) { "Cannot resume a finished dispatcher" }
                        queue.a = false
                        queue.a()
                    }
                }
            }
        }
    }
}
