/*
 * Error callback that re-enables the action chip and ignores the throwable.
 */
package com.briraren.app.ui.activity

private class CarConnectionActivityReconnectError(private val activity: CarConnectionActivity) : (Throwable) -> Unit {
    override fun invoke(value: Throwable) {
        activity.actionChip.isEnabled = true
    }
}
