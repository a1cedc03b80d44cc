/*
 * Unlock failure handler that discards the throwable and does nothing else.
 */
package com.briraren.app.ui.activity

private object CarConnectionActivityUnlockFailureHandler : (Throwable) -> Unit {
    override fun invoke(p1: Throwable) = Unit
}
