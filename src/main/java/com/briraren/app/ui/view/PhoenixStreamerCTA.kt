package com.briraren.app.ui.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import androidx.compose.runtime.Composable
import com.briraren.app.R

/**
 * Displays a Phoenix streamer CTA view that can be used in a layout.
 *
 * This view shows a clickable CTA with a text label.
 */
class PhoenixStreamerCTA(context: Context, attrs: AttributeSet?) : VirtuoAbstractComposeView(context, attrs, 0) {
    private var onClickListener: View.OnClickListener? = null
    /**
     * Must be declared before the init block, since Kotlin runs initializers in order and init
     * reads it through viewState.
     */
    private val state = PhoenixStreamerCTAViewState()

    init {
        context
            .obtainStyledAttributes(
                attrs,
                R.styleable.PhoenixStreamerCTA,
                0,
                0,
            ).apply {
                // A missing attribute leaves the label empty rather than null.
                viewState.text.value = getString(0) ?: ""
            }.recycle()
    }

    @Composable
    override fun Content() {
        // With no listener no click handler is passed; otherwise the listener receives this view.
        PhoenixStreamerCTA(
            state = viewState,
            onClick = onClickListener?.let { { it.onClick(this) } },
        )
    }

    var text: String
        set(value) {
            viewState.text.value = value
        }
        get() = viewState.text.value

    override fun setOnClickListener(listener: View.OnClickListener?) {
        super.setOnClickListener(listener)
        onClickListener = listener
    }

    override val viewState: PhoenixStreamerCTAViewState
        get() = state
}
