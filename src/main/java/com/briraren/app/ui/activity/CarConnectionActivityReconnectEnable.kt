/*
 * Success callback that re-enables the action chip and ignores its Unit argument.
 */
package com.briraren.app.ui.activity

private class CarConnectionActivityReconnectEnable(private val activity: CarConnectionActivity) : (Unit) -> Unit {
    override fun invoke(value: Unit) {
        activity.actionChip.isEnabled = true
    }
}
