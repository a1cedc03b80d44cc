package com.briraren.app.ui.util

import com.briraren.app.ui.view.PhoenixBottomCTA
import com.google.android.material.button.MaterialButton

// EXTENSION

/**
 * Apply the current settings to this [PhoenixBottomCTA]. The text will contain
 * italic parts if used properly.
 */
fun VirtuoEmphasizeText.applyToButton(button: PhoenixBottomCTA) {
    val spannable = this.buildSpannable()
    // toString drops all spans, so the button receives the text with asterisks removed but no
    // styling or image.
    button.text = spannable.toString()
}

/** Apply the current settings to this [MaterialButton], keeping the styled parts. */
fun VirtuoEmphasizeText.applyToButton(button: MaterialButton) {
    button.text = buildSpannable()
}
