/*
 * Adapts one lambda into a TextWatcher. afterTextChanged passes the Editable to listener, and the
 * other two callbacks do nothing.
 */
package com.briraren.app.ui.view

import android.text.Editable
import android.text.TextWatcher

/**
 * An action to run on [TextWatcher.afterTextChanged].
 */
class PopinBirthDateEditTextDoAfterTextChanged(
    val listener: (Editable?) -> Unit,
) : TextWatcher {
    override fun beforeTextChanged(charSequence: CharSequence?, start: Int, count: Int, after: Int) = Unit
    override fun onTextChanged(charSequence: CharSequence?, start: Int, before: Int, count: Int) = Unit
    override fun afterTextChanged(editable: Editable?) = listener(editable)
}
