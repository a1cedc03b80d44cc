package com.briraren.app.ui.util

import com.briraren.app.ui.view.PhoenixBottomCTA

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
