package com.briraren.app.ui.view

import android.animation.Animator
import android.view.View
import kotlinx.coroutines.Job

/**
 * A listener used to cancel a given [job] when the hosted view is no longer attached to the
 * UI tree.
 */
private class AttachStateListener(private val job: Job) : View.OnAttachStateChangeListener {
    override fun onViewAttachedToWindow(v: View) = Unit

    override fun onViewDetachedFromWindow(v: View) {
        // Unregisters itself, so a later reattach and detach of this view does not call it again.
        v.removeOnAttachStateChangeListener(this)
        job.cancel(null)
    }
}

/**
 * Runs [animator] only while this view is attached: it is cancelled when the view leaves the
 * window and started again when the view comes back.
 */
fun View.runWhileAttached(animator: Animator) {
    addOnAttachStateChangeListener(object : View.OnAttachStateChangeListener {
        override fun onViewAttachedToWindow(v: View) {
            if (!animator.isStarted) animator.start()
        }

        override fun onViewDetachedFromWindow(v: View) {
            animator.cancel()
        }
    })
}
