/*
 * A private singleton callback that receives Unit and does nothing.
 */
package com.briraren.app.ui.presentation.screens.endrentalmap

private object SwitchToKeyUnitCallback : (Unit) -> Unit {
    override fun invoke(unit: Unit) {
    }
}
