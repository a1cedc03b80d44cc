/*
 * Editor-action callback that passes the dev menu's activity to AndroidUtil.hideKeyboard.
 */
package com.briraren.app.core.util

internal class ApiVersionValidateAction(private val fragment: DevTools.DevMenuFragment) : () -> Unit {
    override fun invoke() {
        AndroidUtil.hideKeyboard(fragment.activity)
    }
}
