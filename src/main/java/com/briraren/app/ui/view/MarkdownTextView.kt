/*
 * Text view that renders Markdown: assigning text runs it through a Markwon instance built once
 * per view, and reading returns the view's current text as a plain string.
 */
package com.briraren.app.ui.view

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView
import io.noties.markwon.Markwon

class MarkdownTextView(ctx: Context, set: AttributeSet?) : AppCompatTextView(ctx, set, 0) {

    private val markwon: Markwon = Markwon.create(ctx)

    var text: String?
        get() = super.getText()?.toString()
        set(value) {
            // A null value renders as an empty string, so assigning null clears the view.
            markwon.setMarkdown(this, value ?: "")
        }
}
