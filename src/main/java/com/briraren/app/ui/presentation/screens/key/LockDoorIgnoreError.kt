package com.briraren.app.ui.presentation.screens.key

/**
 * Ignores the error and returns no value.
 */
private object LockDoorIgnoreError : (Throwable) -> Any? {
    /**
     * Returning null swallows any lock failure, so no error propagates.
     */
    override fun invoke(throwable: Throwable): Any? = null
}
