/*
 * Error callback that discards every throwable it receives and does nothing.
 */
package com.briraren.app.ui.activity

private object CarConnectionActivityRecoverIgnoreError : (Throwable) -> Unit {
    override fun invoke(value: Throwable) {
        // ignored
    }
}
