package com.briraren.app.ui.util

import android.widget.TextView

class VirtuoTypefaceUtils {
    companion object {
        /**
         * Null text becomes an empty string before it reaches the builder.
         */
        fun setEmphasizedText(nonEmphasizedText: String?, textView: TextView) {
            textView.text = VirtuoEmphasizeText
                .from(textView.context)
                .apply {
                    addText(nonEmphasizedText.orEmpty())
                    // Set before applyTypeface(true) runs, so that call works from the view's
                    // current typeface.
                    typeface = textView.typeface
                    applyTypeface(true)
                }
                .build()
        }

        /**
         * Null is passed straight to addText here, and applyTo writes the result to the view.
         */
        fun setBoldEmphasizedText(nonEmphasizedText: String?, textView: TextView) {
            VirtuoEmphasizeText
                .from(textView.context)
                .apply { addText(nonEmphasizedText, isBold = true) }
                .applyTo(textView)
        }

        fun setColoredText(color: Int, text: String, textView: TextView) {
            VirtuoEmphasizeText
                .from(textView.context)
                .apply {
                    addText(text)
                    textColor = color
                }
                .applyTo(textView)
        }
    }
}
