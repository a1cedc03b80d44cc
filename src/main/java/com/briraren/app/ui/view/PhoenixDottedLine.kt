package com.briraren.app.ui.view

import android.content.Context
import android.util.AttributeSet
import androidx.compose.runtime.Composable
import androidx.core.content.ContextCompat
import com.briraren.app.R.styleable
import com.briraren.app.core.util.AndroidUtil
import com.virtuo.customer.R

class PhoenixDottedLine(
    context: Context,
    attrs: AttributeSet?
) : VirtuoVariableSizeComposeView(context, attrs, 0) {

    override val viewState = PhoenixDottedLineViewState()

    init {
        context.obtainStyledAttributes(attrs, com.briraren.app.ui.view.PhoenixDottedLine, 0, 0).apply {

            // An out-of-range orientation index falls back to Horizontal instead of throwing.
            viewState.orientation.value = PhoenixOrientation.values().getOrNull(
                getInt(styleable.PhoenixDottedLine_phoenix_orientation, 0)
            ) ?: PhoenixOrientation.Horizontal
            // If no colour attribute is set, the theme's separator colour is used.
            viewState.color.value = getColor(styleable.PhoenixDottedLine_phoenix_separatorColor,
                ContextCompat.getColor(context, R.color.phoenix_separator))
            val defaultLengthPx = AndroidUtil.dpToPx(4).toInt()
            // A zero dimension falls back to the default length
            viewState.gapLength.value = getDimensionPixelSize(styleable.PhoenixDottedLine_phoenix_dashGapPx, defaultLengthPx)
                .takeIf { it != 0 } ?: defaultLengthPx
            viewState.dashLength.value = getDimensionPixelSize(styleable.PhoenixDottedLine_phoenix_dashLengthPx, defaultLengthPx)
                .takeIf { it != 0 } ?: defaultLengthPx
            viewState.reversed.value = getBoolean(styleable.PhoenixDottedLine_phoenix_reversed, false)

        }.recycle()
    }

    /**
     * Unlike the XML attribute path, these setters keep a value of zero.
     */
    var dashGapPx: Int
        get() = viewState.gapLength.value
        set(value) {
            viewState.gapLength.value = value
        }

    var dashLengthPx: Int
        get() = viewState.dashLength.value
        set(value) {
            viewState.dashLength.value = value
        }

    /**
     * Takes a colour int, not a resource id.
     */
    fun setSeparatorColor(separatorColor: Int) {
        viewState.color.value = separatorColor
    }
    @Composable
    override fun Content() {
        // The base content is composed first; the line is drawn after it.
        super.Content()

        // Draws from viewState, so the setters above recompose the line.
        PhoenixDottedLine(viewState)
    }

}
