/*
 * Error callback for LockDoorsAction's connect that discards the Throwable and returns Unit.
 */
package com.briraren.app.ui.presentation.screens.endrentalplace

internal object IgnoreSwitchError : (Throwable) -> Unit {
    override fun invoke(error: Throwable) = Unit
}
