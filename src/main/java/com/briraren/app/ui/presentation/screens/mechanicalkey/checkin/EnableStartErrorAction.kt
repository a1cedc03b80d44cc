/*
 * Error callback for a nullable Throwable; invoke ignores its argument and returns Unit.
 */
package com.briraren.app.ui.presentation.screens.mechanicalkey.checkin

@Suppress("unused")
private object EnableStartErrorAction : Function1<Throwable?, Unit> {
    override fun invoke(p1: Throwable?) {
        // Nothing to do here
    }
}
