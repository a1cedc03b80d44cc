/*
 * Editor-action callback that passes the dev menu's activity to AndroidUtil.hideKeyboard.
 */
package com.briraren.app.core.util

internal class MockMileageValidateAction(private val fragment: DevTools.DevMenuFragment) : () -> Unit {
    override fun invoke() {
        AndroidUtil.hideKeyboard(fragment.activity)
    }
}
