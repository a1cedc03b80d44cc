/*
 * Boolean callback that discards its value and does nothing else.
 */
package com.briraren.app.core.manager.car.accm

object IgnoreBooleanResult : (Boolean) -> Unit {
    override fun invoke(result: Boolean) {}
}
