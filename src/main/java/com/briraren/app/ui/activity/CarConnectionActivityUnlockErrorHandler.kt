/*
 * Unlock error handler that swallows the throwable and always yields null.
 */
package com.briraren.app.ui.activity

private object CarConnectionActivityUnlockErrorHandler : (Throwable) -> Any? {
    override fun invoke(p1: Throwable): Any? = null
}
