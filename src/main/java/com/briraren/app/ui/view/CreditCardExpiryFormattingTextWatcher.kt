/*
 * Formats a card expiry field as MM/YY while the user types, by comparing each new text with the
 * text captured just before the change. Any branch that calls setText runs this watcher again on
 * the formatted text. The cursor is always put at the end.
 */
package com.briraren.app.ui.view

import android.text.Editable
import android.text.TextWatcher

class CreditCardExpiryFormattingTextWatcher(private val editText: PopinEditText) : TextWatcher {

    private var previousText: String? = null

    override fun beforeTextChanged(text: CharSequence?, start: Int, count: Int, after: Int) {
        previousText = text?.toString()
    }

    override fun onTextChanged(text: CharSequence?, start: Int, before: Int, count: Int) {
        // no-op
    }

    override fun afterTextChanged(editable: Editable?) {
        if (editable.isNullOrBlank()) {
            return
        }

        val text = editable.toString()

        if (previousText == text) {
            return
        }

        val previous = previousText

        // False when the "/" has just been deleted, so that it is not added back right away
        val autoDeleteSlashNotTriggered = previous == null || !(previous.contains("/") && !text.contains("/"))

        val previousLength = previous?.length ?: 0
        val newLength = text.length

        val containsSlash = text.contains("/")

        // Two digits get a slash, "12" → "12/"; a single digit from 2 to 8 is padded, "5" → "05/".
        if (autoDeleteSlashNotTriggered && newLength == 2 && !containsSlash) {
            val newText = "$text/"
            editText.setText(newText)
            editText.setSelection(newText.length)
        } else if (autoDeleteSlashNotTriggered && newLength == 1 && !containsSlash && text.toIntOrNull()?.let { it != 1 && it != 0 && it < 9 } == true) {
            val newText = "0$text/"
            editText.setText(newText)
            editText.setSelection(newText.length)
        } else if (newLength == 3 && containsSlash && previousLength > newLength) {
            val newText = text.replace("/", "")
            editText.setText(newText)
            editText.setSelection(newText.length)
        } else if (newLength == 3 && !containsSlash) {
            val newText = "${text.take(2)}/${text.takeLast(1)}"
            editText.setText(newText)
            editText.setSelection(newText.length)
        } else if (newLength == 4 && !containsSlash) {
            val newText = "${text.take(2)}/${text.takeLast(2)}"
            editText.setText(newText)
            editText.setSelection(newText.length)
        }
    }
}
