package com.briraren.app.ui.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import androidx.compose.runtime.Composable

class PhoenixVoucherCTA(context: Context, attrs: AttributeSet?) : VirtuoAbstractComposeView(
    context,
    attrs,
    0
) {

    /**
     * Declared before init, so it already exists when init writes text and isEnabled into it.
     */
    override val viewState = PhoenixCTAViewState()
    private var onClickListener: View.OnClickListener? = null

    init {
        val attrsT = context.obtainStyledAttributes(
            attrs,
            com.briraren.app.R.styleable.attrsT,
            0, 0
        )
        // Missing attributes fall back to empty text and enabled.
        text = attrsT.getString(com.briraren.app.R.styleable.attrsT_text) ?: ""
        viewState.isEnabled.value = attrsT.getBoolean(com.briraren.app.R.styleable.attrsT_isEnabled, true)
        // Recycle only after the last read from attrsT.
        attrsT.recycle()
    }

    var text : String
        get() = viewState.text.value
        set(value) {
            viewState.text.value = value
        }

    override fun setOnClickListener(l: View.OnClickListener?) {
        super.setOnClickListener(l)
        // Kept for Content, which reads it at tap time, so a later listener replaces the earlier
        // one.
        onClickListener = l
    }

    @Composable
    override fun Content() {
        PhoenixVoucherCTA(
            state = viewState
        ) {
            onClickListener?.onClick(this)
        }
    }
}
