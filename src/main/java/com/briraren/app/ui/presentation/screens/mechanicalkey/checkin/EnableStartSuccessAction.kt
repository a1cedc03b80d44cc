/*
 * Success callback for a nullable String; invoke ignores its argument and returns Unit.
 */
package com.briraren.app.ui.presentation.screens.mechanicalkey.checkin

@Suppress("unused")
private object EnableStartSuccessAction : Function1<String?, Unit> {
    override fun invoke(p1: String?) {
        // Nothing to do here
    }
}
