package com.briraren.app.ui.view

import android.view.View
import androidx.compose.runtime.Recomposer
import androidx.compose.ui.platform.compositionContext

/**
 * Waits on the [recomposer], then removes it from [view] if it is still the one installed there.
 */
private suspend fun unsetJob(recomposer: Recomposer, view: View) {
    // The check below sits in finally, so it also runs when this coroutine is cancelled or throws.
    try {
        return recomposer.join()
    } finally {
        // Compared by equality, so a different recomposer on the view is left untouched.
        if (recomposer == view.compositionContext) {
            view.compositionContext = null
        }
    }
}
