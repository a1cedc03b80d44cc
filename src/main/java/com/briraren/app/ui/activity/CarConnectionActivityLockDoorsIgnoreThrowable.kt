/*
 * Error callback that discards any throwable and returns nothing.
 */
package com.briraren.app.ui.activity

private object CarConnectionActivityLockDoorsIgnoreThrowable : (Throwable) -> Unit {
    override fun invoke(throwable: Throwable) {
        // Ignored
    }
}
