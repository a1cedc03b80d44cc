/*
 * Focus listener that tints every compound drawable of a VirtuoEditText tradewind while it has
 * focus and grey when it does not.
 */
package com.briraren.app.ui.view

import android.content.Context
import android.view.View
import androidx.core.content.ContextCompat
import androidx.core.graphics.drawable.DrawableCompat
import com.virtuo.customer.R

class VirtuoEditTextFocusListener(
    private val editText: VirtuoEditText,
    private val context: Context
) : View.OnFocusChangeListener {
    override fun onFocusChange(v: View?, hasFocus: Boolean) {
        editText.compoundDrawables.forEach { drawable ->
            drawable?.run {
                DrawableCompat.setTint(this, ContextCompat.getColor(context, if (hasFocus) R.color.tradewind else R.color.grey))
            }
        }
    }
}
