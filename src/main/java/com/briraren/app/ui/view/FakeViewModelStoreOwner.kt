package com.briraren.app.ui.view

import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner

/**
 * A ViewModelStoreOwner with its own empty store, for previews.
 */
class FakeViewModelStoreOwner : ViewModelStoreOwner {
    /**
     * Created once per owner and returned on every read.
     */
    override val viewModelStore: ViewModelStore = ViewModelStore()
}
