/*
 * A Compose base view that keeps viewState.enabled in step with the view's enabled state. In the
 * layout editor, it first installs its own recomposer on the preview helper's compose view. That
 * recomposer is driven by the helper's fake lifecycle: it starts on create, its frame clock
 * resumes and pauses with start and stop, and it is cancelled on destroy. Any exception from the
 * normal attach is reported with the view's id name and then rethrown.
 */
package com.briraren.app.ui.view

import android.content.Context
import android.content.res.Resources
import android.util.AttributeSet
import android.view.View
import androidx.compose.runtime.MonotonicFrameClock
import androidx.compose.runtime.PausableMonotonicFrameClock
import androidx.compose.runtime.Recomposer
import androidx.compose.ui.platform.AbstractComposeView
import androidx.compose.ui.platform.AndroidUiDispatcher
import androidx.compose.ui.platform.compositionContext
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import com.briraren.app.core.util.CrashlyticsUtil
import kotlin.coroutines.EmptyCoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.android.asCoroutineDispatcher
import kotlinx.coroutines.launch

/**
 * Base [AbstractComposeView] holding a [VirtuoViewState] kept in sync with the enabled state,
 * and reporting failures when attaching to the window.
 */
abstract class VirtuoAbstractComposeView : AbstractComposeView {

    /**
     * The state of the view.
     */
    open val viewState = VirtuoViewState()

    constructor(context: Context, attrs: AttributeSet? = null, defStyle: Int = 0) :
            super(context, attrs, defStyle)

    /**
     * Marked final, so subclasses cannot bypass the edit-mode setup or the failure report.
     */
    final override fun onAttachedToWindow() {
        // In edit mode, install a window recomposer driven by the helper's fake lifecycle
        if (isInEditMode) {
            val previewHelper = ComposeLayoutPreviewHelper(this)
            val rootView = previewHelper.composeView
            val lifecycleOwner = previewHelper.fakeSavedStateRegistryOwner

            val currentThreadContext = AndroidUiDispatcher.CurrentThread
            // The frame clock starts paused and resumes only on ON_START. If the dispatcher has no
            // frame clock, the recomposer runs without a pausable one.
            val pausableClock = currentThreadContext[MonotonicFrameClock]?.let {
                PausableMonotonicFrameClock(it).apply { pause() }
            }
            val recomposerContext = currentThreadContext + (pausableClock ?: EmptyCoroutineContext)
            val recomposer = Recomposer(recomposerContext)
            val runRecomposeScope = CoroutineScope(recomposerContext)

            lifecycleOwner.lifecycle.addObserver(object : LifecycleEventObserver {
                override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
                    when (event) {
                        Lifecycle.Event.ON_CREATE -> runRecomposeScope.launch {
                            recomposer.runRecomposeAndApplyChanges()
                        }
                        Lifecycle.Event.ON_START -> pausableClock?.resume()
                        Lifecycle.Event.ON_STOP -> pausableClock?.pause()
                        Lifecycle.Event.ON_DESTROY -> recomposer.cancel()
                        else -> Unit
                    }
                }
            })
            rootView.compositionContext = recomposer

            // Waits until the recomposer finishes, then clears the composition context only if it
            // still points to this recomposer, so a later replacement is left alone.
            val unsetJob = GlobalScope.launch(
                rootView.handler.asCoroutineDispatcher("windowRecomposer cleanup").immediate
            ) {
                try {
                    recomposer.join()
                } finally {
                    if (rootView.compositionContext === recomposer) {
                        rootView.compositionContext = null
                    }
                }
            }
            rootView.addOnAttachStateChangeListener(
                object : View.OnAttachStateChangeListener {
                    override fun onViewAttachedToWindow(v: View) {}

                    override fun onViewDetachedFromWindow(v: View) {
                        // Cancelling interrupts join, so the finally block still clears the
                        // context. The listener removes itself, so this runs once.
                        unsetJob.cancel()
                        v.removeOnAttachStateChangeListener(this)
                    }
                }
            )
        }

        try {
            super.onAttachedToWindow()
        } catch (exception: Exception) {
            // getResourceEntryName throws for ids with no resource entry, such as NO_ID. The
            // numeric id is used instead, giving for example "id-1".
            val viewIdName = try {
                context.resources.getResourceEntryName(id)
            } catch (notFound: Resources.NotFoundException) {
                id.toString()
            }
            val message =
                "Attach a ${this::class.java.simpleName}(id${viewIdName}) to view " +
                        "failed"
            CrashlyticsUtil.report(message)
            // Rethrown after reporting, so the attach failure still propagates to the caller.
            throw exception
        }
    }

    override fun setEnabled(enabled: Boolean) {
        super.setEnabled(enabled)
        // Mirrors the enabled flag into viewState so composed content can read it there.
        viewState.enabled.value = enabled
    }

}
