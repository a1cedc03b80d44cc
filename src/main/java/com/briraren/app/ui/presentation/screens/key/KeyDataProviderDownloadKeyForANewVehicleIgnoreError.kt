/*
 * Provides an error callback that accepts any throwable and does nothing with it.
 */
package com.briraren.app.ui.presentation.screens.key

internal object KeyDataProviderDownloadKeyForANewVehicleIgnoreError : (Throwable) -> Unit {
    override fun invoke(it: Throwable) {
        /**
         * Errors are ignored
         */
    }
}
