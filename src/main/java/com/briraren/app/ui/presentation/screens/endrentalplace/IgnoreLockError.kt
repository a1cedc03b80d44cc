/*
 * Error callback that takes any Throwable and does nothing with it.
 */
package com.briraren.app.ui.presentation.screens.endrentalplace

private object IgnoreLockError : (Throwable) -> Unit {
    override fun invoke(error: Throwable) {
    }
}
