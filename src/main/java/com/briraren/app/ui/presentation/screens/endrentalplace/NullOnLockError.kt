/*
 * Error callback that maps any Throwable to a null result.
 */
package com.briraren.app.ui.presentation.screens.endrentalplace

private object NullOnLockError : (Throwable) -> Any? {
    override fun invoke(error: Throwable) = null
}
