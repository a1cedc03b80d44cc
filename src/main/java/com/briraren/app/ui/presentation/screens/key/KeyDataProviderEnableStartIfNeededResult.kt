/*
 * Provides a string callback that discards its argument without any effect.
 */
package com.briraren.app.ui.presentation.screens.key

internal object KeyDataProviderEnableStartIfNeededResult : (String) -> Unit {
    override fun invoke(it: String) {
        /**
         * Do nothing
         */
    }
}
