/*
 * A private singleton callback that receives a Throwable and ignores it.
 */
package com.briraren.app.ui.presentation.screens.endrentalmap

private object SwitchToKeyErrorCallback : (Throwable) -> Unit {
    override fun invoke(throwable: Throwable) {
    }
}
