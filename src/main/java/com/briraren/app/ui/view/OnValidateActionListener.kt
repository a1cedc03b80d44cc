package com.briraren.app.ui.view

import android.view.KeyEvent
import android.view.inputmethod.EditorInfo
import android.widget.TextView

/**
 * Basic implementation of [TextView.OnEditorActionListener] to catch [KeyEvent.KEYCODE_ENTER] press.
 *
 * @param doOnValidation callback invoked when [KeyEvent.KEYCODE_ENTER] (either by catching the action
 *                       or the code) is pressed.
 */
open class OnValidateActionListener(private val doOnValidation: () -> Unit) :
    TextView.OnEditorActionListener {
    override fun onEditorAction(v: TextView?, actionId: Int, event: KeyEvent?): Boolean {
        // Reacts to either the Done action or any key event carrying Enter. Other editor actions
        // are ignored.
        if (
            actionId == EditorInfo.IME_ACTION_DONE ||
            (event != null && event.keyCode == KeyEvent.KEYCODE_ENTER)
        ) {
            doOnValidation()
        }
        // Returning false leaves the event unconsumed, so the TextView's default handling still
        // runs.
        return false
    }
}
