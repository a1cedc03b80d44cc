/*
 * Unlock success handler that accepts Unit and performs no action.
 */
package com.briraren.app.ui.activity

private object CarConnectionActivityUnlockSuccessHandler : (Unit) -> Unit {
    override fun invoke(p1: Unit) = Unit
}
