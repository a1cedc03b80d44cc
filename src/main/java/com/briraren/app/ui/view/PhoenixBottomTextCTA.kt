package com.briraren.app.ui.view

import android.content.Context
import android.util.AttributeSet
import androidx.compose.runtime.Composable
import com.briraren.app.R
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import com.briraren.app.ui.util.toTextStyle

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
        // A missing text becomes "" and a missing enabled becomes true.
        viewState.text.value = array.getString(R.styleable.PhoenixBottomTextCTA_android_text) ?: ""
        viewState.enabled.value = array.getBoolean(R.styleable.PhoenixBottomTextCTA_android_enabled, true)
        // Recycled after reading; the array must not be used afterwards.
        array.recycle()
    }
}

/**
 * Single-line label button: text that does not fit is cut with an ellipsis, and a disabled state
 * both ignores taps and switches to the disabled text color.
 */
@Composable
fun PhoenixBottomTextCTA(
    state: PhoenixCTAViewState = PhoenixCTAViewState(),
    onClick: () -> Unit = {},
) {
    with(state) {
        // Read once so the click handling and the text color always agree on the same enabled
        // value.
        val enabled = state.enabled.value
        MaterialTheme {
            Box(
                modifier = Modifier
                    .wrapContentWidth(align = Alignment.CenterHorizontally)
                    .wrapContentHeight(align = Alignment.CenterVertically)
                    .clickable(enabled = enabled) { onClick() }
                    .padding(horizontal = 10.dp, vertical = 5.dp),
                contentAlignment = Alignment.Center
            ) {
                Text(
                    modifier = Modifier
                        .wrapContentWidth(align = Alignment.CenterHorizontally)
                        .wrapContentHeight(align = Alignment.CenterVertically),
                    text = state.text.value,
                    color = colorResource(id = if (enabled) R.color.phoenix_content_body else R.color.phoenix_cta_text_disabled),
                    textAlign = TextAlign.Center,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 1,
                    style = R.style.TextAppearance_Phoenix_CTALabel.toTextStyle()
                )
            }
        }
    }
}
