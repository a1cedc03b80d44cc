/*
 * Formats a card number field by putting spaces at the separator positions of the given card brand
 * while the user types or deletes. After each change it takes the first matching case: append a
 * space at a separator, re-space everything from the first misplaced character, or rebuild the
 * whole number from its digits. In every case it uses the previous text, from the constructor or
 * from beforeTextChanged, to find where the cursor belongs. Each setText call runs this watcher
 * again on the formatted text.
 */
package com.briraren.app.ui.view

import android.text.Editable
import android.text.TextWatcher
import com.briraren.app.core.model.CardBrand

class CreditCardNumberFormattingTextWatcher(
    private val editText: PopinEditText,
    cardBrand: CardBrand,
    private var previousText: String?
) :
    TextWatcher {

    /**
     * Separator positions are indexes in the formatted string, counting earlier spaces; the loops
     * below rely on them being in ascending order.
     */
    private val separatorPositions = cardBrand.separatorPositions()
    private val formattedLength = cardBrand.formattedLength()
    private val digitLength = cardBrand.digitLength()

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

        // True only when the text has just reached a separator position, has no space yet and the
        // previous text had none either. With a separator at 4, "1234" becomes "1234 ".
        val shouldAddSpace =
            if (separatorPositions.contains(text.length) && !text.contains(" ")) {
                previousText?.contains(" ") != true || text.contains(" ")
            } else {
                false
            }

        // First index holding a non-space at a separator position, or a space elsewhere
        var firstLocalSeparatorIndex: Int? = null

        run breaking@{
            for (i in text.indices) {
                var first = separatorPositions.find { it >= i }

                // find gives the first separator at or after i, so first == i means i itself is a
                // separator position.
                if (first == i && text[i] != ' ') {
                    firstLocalSeparatorIndex = i
                    return@breaking
                } else if (first != i && text[i] == ' ') {
                    firstLocalSeparatorIndex = i
                    return@breaking
                }
            }
        }

        // Cursor position derived from the first character that differs from the previous text
        var offset: Int? =
            previousText?.let { previous ->
                var i = 0

                var differenceLocation: Int? = null

                run breaking@{
                    for (char in text) {
                        val toTest: Char? = if (i in previous.indices) {
                            previous[i++]
                        } else {
                            i++
                            null
                        }

                        // i is already incremented here, so on an insertion the result is just
                        // after the typed character. Example: "1234 5678" → "12034 5678" differs
                        // at index 2, so this gives 3.
                        if (toTest != char) {
                            if (previous.length < text.length) {
                                differenceLocation = i
                                return@breaking
                            } else {
                                differenceLocation = i - 1
                                return@breaking

                            }
                        }
                    }
                }

                differenceLocation
            }

        // No difference is found when the new text is a prefix of the old one, as after deleting
        // at the end, so the cursor goes to the end.
        if (offset == null) {
            offset = text.length
        }

        if (shouldAddSpace) {
            val newText = "$text "
            editText.setText(newText)
            editText.setSelection(newText.length)

            return
        }

        // The text before the bad index stays as it is; everything after it is stripped of spaces
        // and spaced again. Example with separators 4 and 9: "12034 5678" keeps "1203" and gets
        // "45678", giving "1203 4567 8".
        if (firstLocalSeparatorIndex != null) {
            val firstPart = text.take(firstLocalSeparatorIndex!!)
            val secondPartWithoutSpaces = text.takeLast(text.length - firstLocalSeparatorIndex!!).replace(" ", "")

            val localEditable = StringBuilder("$firstPart$secondPartWithoutSpaces")
            var isInsideOffset = 0

            separatorPositions
                .filter { it >= firstPart.length }
                .forEach {
                    // Each insert makes localEditable longer, so later positions are checked
                    // against the grown string.
                    if (it <= localEditable.length) {
                        localEditable.insert(it, " ")

                        // Each space inserted before the cursor moves the cursor one place right,
                        // and the result is clamped to the text length.
                        if (it < offset!!) {
                            ++isInsideOffset
                        }
                    }
                }

            editText.setText(localEditable.toString())
            editText.setSelection(minOf(offset!! + isInsideOffset, localEditable.length))

            return
        }

        var lastSeparatorIndex = separatorPositions.lastOrNull() ?: -1

        val noSpacesPossibleNewText = text.replace(" ", "")

        // Handles text past the last separator with no spaces at all, or text with the full digit
        // count but not the full formatted length, by spacing all the digits again.
        if ((text.length > lastSeparatorIndex && !text.contains(" ")) || (noSpacesPossibleNewText.length == digitLength && text.length != formattedLength)) {
            var isInsideOffset = 0

            val spacelessNewText = StringBuilder(noSpacesPossibleNewText)
            // Only positions below the length of the unformatted text are used, and the cursor
            // moves right once for each space inserted.
            separatorPositions
                .filter { it < text.length }
                .forEach {
                    isInsideOffset++

                    spacelessNewText.insert(it, " ")
                }

            if (previousText == text && isInsideOffset == 1) {
                isInsideOffset--
            }

            editText.setText(spacelessNewText.toString())
            editText.setSelection(offset!! + isInsideOffset)
        }
    }
}
