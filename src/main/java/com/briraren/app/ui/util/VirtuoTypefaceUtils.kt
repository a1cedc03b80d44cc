package com.briraren.app.ui.util

import android.graphics.Typeface
import android.widget.TextView
import androidx.annotation.StyleRes

class VirtuoTypefaceUtils {
    companion object {
        /**
         * Null text becomes an empty string. The *emphasized* parts take the bold form of the
         * view's current typeface.
         */
        fun setEmphasizedText(nonEmphasizedText: String?, textView: TextView) {
            textView.text = VirtuoEmphasizeText
                .from(textView.context)
                .apply {
                    setSentence(nonEmphasizedText.orEmpty())
                    typeface = textView.typeface
                    boldTypeface = Typeface.create(textView.typeface, Typeface.BOLD)
                }
                .buildSpannable()
        }

        /** Writes [text] into [textView] with its *emphasized* parts in bold (as [setEmphasizedText]). */
        fun setStyledText(textView: TextView, text: String?) = setEmphasizedText(text, textView)

        /**
         * The whole text is emphasized (bold); applyTo writes the result to the view.
         */
        fun setBoldEmphasizedText(nonEmphasizedText: String?, textView: TextView) {
            VirtuoEmphasizeText
                .from(textView.context)
                .apply {
                    setSentence(nonEmphasizedText?.wrapEmphasis())
                    boldTypeface = Typeface.create(textView.typeface, Typeface.BOLD)
                }
                .applyTo(textView)
        }

        /** The *emphasized* parts of the text take the given text appearance. */
        fun setTextWithStyle(@StyleRes style: Int, text: String, textView: TextView) {
            VirtuoEmphasizeText
                .from(textView.context)
                .apply {
                    setSentence(text)
                    emphasisAppearance = style
                }
                .applyTo(textView)
        }

        fun setColoredText(color: Int, text: String, textView: TextView) {
            VirtuoEmphasizeText
                .from(textView.context)
                .apply {
                    setSentence(text)
                    textColor = color
                }
                .applyTo(textView)
        }
    }
}
