/*
 * Sets up an edit text as a one-line search box whose soft keyboard shows a search action.
 */
package com.briraren.app.ui.view

import android.content.Context
import android.util.AttributeSet
import android.view.inputmethod.EditorInfo
import androidx.appcompat.widget.AppCompatEditText

/** Single-line search field whose keyboard action is "search". */
class SearchEditText @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = android.R.attr.editTextStyle,
) : AppCompatEditText(context, attrs, defStyleAttr) {

    init {
        isSingleLine = true
        // A multi-line field would get an enter key instead of this action.
        imeOptions = EditorInfo.IME_ACTION_SEARCH
    }
}
