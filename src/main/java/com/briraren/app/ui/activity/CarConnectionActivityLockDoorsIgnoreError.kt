/*
 * Error callback that discards any throwable and returns null.
 */
package com.briraren.app.ui.activity

private object CarConnectionActivityLockDoorsIgnoreError : (Throwable) -> Any? {
    override fun invoke(throwable: Throwable): Any? {
        // Ignored
        return null
    }
}
