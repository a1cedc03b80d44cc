package com.briraren.app.ui.view

import android.content.Context
import android.util.AttributeSet
import androidx.compose.runtime.Composable
import com.briraren.app.R

/**
 * [PhoenixBottomTextCTA] is a Compose View that acts as a bottom text Button.
 *
 * By default, if you set the [PhoenixBottomTextCTA.text] property, but don't change the
 * [PhoenixBottomTextCTA.viewState], you'll get these default styles:
 *  - *Enabled*: [PhoenixCTAViewState.enabled] = `true`
 *  - *Text*: [PhoenixCTAViewState.text]
 */
internal class PhoenixBottomTextCTA : VirtuoAbstractComposeView {

    /**
     * The ViewState that defines this [PhoenixBottomTextCTA].
     *
     * It is filled from the XML attributes: the text defaults to `""` and enabled to `true`.
     */
    override val viewState: PhoenixCTAViewState = PhoenixCTAViewState()

    // Kept so that clicks on the composable can be forwarded to the listener.
    private var onClickListener : OnClickListener? = null

    @Composable
    override fun Content() {
        PhoenixBottomTextCTA(viewState) { onClickListener?.onClick(this) }
    }

    var text: String
        get() = viewState.text.value
        set(value) { viewState.text.value = value }

    /**
     * super keeps the standard View listener; the stored copy is what the composable's click
     * calls, passing this view.
     */
    override fun setOnClickListener(l: OnClickListener?) {
        super.setOnClickListener(l)
        onClickListener = l
    }

    /**
     * Reads the initial text and enabled state from the XML attributes.
     */
    constructor(
        context: Context,
        attrs: AttributeSet?
    ) : super(context, attrs, 0) {
        val array = context.obtainStyledAttributes(
            attrs,
            R.styleable.PhoenixBottomTextCTA, 0, 0
        )
        // Indices are positions in R.styleable.PhoenixBottomTextCTA (0 enabled, 1 text); a missing
        // text becomes "" and a missing enabled becomes true.
        viewState.text.value = array.getString(1) ?: ""
        viewState.enabled.value = array.getBoolean(0, true)
        // Recycled after reading; the array must not be used afterwards.
        array.recycle()
    }
}
