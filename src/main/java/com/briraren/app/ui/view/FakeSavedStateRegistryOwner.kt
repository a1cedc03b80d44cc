/*
 * Supplies previews with a lifecycle and saved-state owner that is RESUMED from construction on,
 * with its registry restored from an empty Bundle.
 */
package com.briraren.app.ui.view

import android.os.Bundle
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleRegistry
import androidx.savedstate.SavedStateRegistry
import androidx.savedstate.SavedStateRegistryController
import androidx.savedstate.SavedStateRegistryOwner

/**
 * A LifecycleOwner and SavedStateRegistryOwner that is always resumed, for previews.
 */
class FakeSavedStateRegistryOwner : SavedStateRegistryOwner {
    private val lifecycleRegistry = LifecycleRegistry(this)
    private val savedStateRegistryController = SavedStateRegistryController.create(this)

    init {
        // Restoring has to happen before the lifecycle reaches STARTED, so this line must stay
        // ahead of the state change below.
        savedStateRegistryController.performRestore(Bundle())
        lifecycleRegistry.currentState = Lifecycle.State.RESUMED
    }

    override val savedStateRegistry: SavedStateRegistry
        get() = savedStateRegistryController.savedStateRegistry

    override val lifecycle: Lifecycle
        get() = lifecycleRegistry
}
