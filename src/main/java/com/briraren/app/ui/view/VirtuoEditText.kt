package com.briraren.app.ui.view

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatEditText

/** Edit text whose compound drawables are tinted while it has the focus. */
class VirtuoEditText @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = android.R.attr.editTextStyle,
) : AppCompatEditText(context, attrs, defStyleAttr) {

    init {
        onFocusChangeListener = VirtuoEditTextFocusListener(this, context)
    }
}
