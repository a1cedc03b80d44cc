package com.briraren.app.ui.view

import androidx.compose.ui.platform.AbstractComposeView
import androidx.lifecycle.setViewTreeLifecycleOwner
import androidx.lifecycle.setViewTreeViewModelStoreOwner
import androidx.savedstate.setViewTreeSavedStateRegistryOwner

/**
 * Installs fake lifecycle, saved state and view model store owners on a compose view
 * so that it can be rendered in a preview.
 */
internal class ComposeLayoutPreviewHelper(
    val composeView: AbstractComposeView,
) {
    val fakeSavedStateRegistryOwner: FakeSavedStateRegistryOwner = FakeSavedStateRegistryOwner()

    init {
        val fakeViewStoreOwner = FakeViewModelStoreOwner()
        // One object serves as both lifecycle owner and saved state owner, so both share a single
        // lifecycle.
        composeView.setViewTreeLifecycleOwner(fakeSavedStateRegistryOwner)
        composeView.setViewTreeSavedStateRegistryOwner(fakeSavedStateRegistryOwner)
        // Each helper gets its own store, so preview view models are not shared between views.
        composeView.setViewTreeViewModelStoreOwner(fakeViewStoreOwner)
    }
}
