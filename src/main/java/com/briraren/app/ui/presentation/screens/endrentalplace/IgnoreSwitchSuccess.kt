/*
 * Success callback for LockDoorsAction's connect that discards its Unit result.
 */
package com.briraren.app.ui.presentation.screens.endrentalplace

internal object IgnoreSwitchSuccess : (Unit) -> Unit {
    override fun invoke(result: Unit) {}
}
