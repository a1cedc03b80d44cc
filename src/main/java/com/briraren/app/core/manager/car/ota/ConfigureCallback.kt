/*
 * A no-op callback taking a Boolean; invoking it does nothing.
 */
package com.briraren.app.core.manager.car.ota

internal object ConfigureCallback : (Boolean) -> Unit {
    override fun invoke(it: Boolean) {
    }
}
