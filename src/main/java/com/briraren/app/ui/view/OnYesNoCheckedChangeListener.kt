/*
 * Single-method callback that receives the YesNoCheckType each time the check state changes.
 */
package com.briraren.app.ui.view

fun interface OnYesNoCheckedChangeListener {

    fun onCheckChanged(type: YesNoCheckType)
}
