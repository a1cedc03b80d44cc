/*
 * Wraps a Compose call-to-action button in an Android View built from layout attributes. At
 * construction the view copies android:text into a PhoenixCTAViewState. The text property reads
 * and writes that same state, so any change recomposes the button. Content() passes the state to
 * the composable function of the same name and routes its taps to the listener saved by
 * setOnClickListener.
 */
package com.briraren.app.ui.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import androidx.compose.runtime.Composable
import com.briraren.app.R
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import com.briraren.app.ui.util.textAppearance

class PhoenixPopInSecondaryCTA(
    context: Context, attrs: AttributeSet?
) : VirtuoVariableSizeComposeView(context, attrs) {

    override val viewState = PhoenixCTAViewState()

    var text : String
        get() = viewState.text.value
        set(value) {
            viewState.text.value = value
        }

    init {
        // A missing attribute falls back to an empty string. The TypedArray is recycled only after
        // the value has been read from it.
        context.obtainStyledAttributes(attrs, R.styleable.attrsR, 0, 0).apply {
            viewState.text.value = getString(R.styleable.attrsR_android_text) ?: ""
            recycle()
        }
    }

    /**
     * Taps are handled by the Compose clickable inside this view, so its lambda looks up the
     * listener here.
     */
    private var clickListener: View.OnClickListener? = null
    @Composable
    override fun Content() {
        super.Content()

        PhoenixPopInSecondaryCTA(
            state = viewState
        ) {
            // The listener is read at tap time, so one set after the first composition is still
            // used; the View itself is passed as the clicked view.
            val listener = this.clickListener
            listener?.onClick(this)
        }
    }

    override fun setOnClickListener(l: View.OnClickListener?) {
        // The super call keeps the View's own listener registration, and the copy in the field is
        // what the composable invokes.
        super.setOnClickListener(l)
        clickListener = l
    }

    /**
     * Going through the text setter updates the shared state, which triggers recomposition.
     */
    fun setText(stringResId: Int) {
        text = context.getString(stringResId)
    }


}

@Composable
fun PhoenixPopInSecondaryCTA(
    state: PhoenixCTAViewState = PhoenixCTAViewState(),
    function: () -> Unit = { },
) {
    MaterialTheme {
        // Clipping comes before the background so the fill is rounded, and the clickable comes
        // before the padding so the padded area also responds to taps.
        Box(
            modifier = Modifier.applyConditionalWidthSize(state.widthType.value)
                .wrapContentHeight(Alignment.CenterVertically)
                .clip(RoundedCornerShape(dimensionResource(R.dimen.phoenixCTARadius)))
                .background(colorResource(R.color.phoenix_background_header))
                .clickable { function() }
                .padding(
                    vertical = dimensionResource(R.dimen.phoenixBottomCTAVerticalPadding),
                    horizontal = dimensionResource(R.dimen.phoenixBottomCTAHorizontalPadding)
                ),
            contentAlignment = Alignment.Center
        ) {
            // A single line with Ellipsis means a long label is cut off with an ellipsis rather
            // than wrapping.
            Text(
                text = state.text.value,
                modifier = Modifier
                    .wrapContentWidth(Alignment.CenterHorizontally)
                    .wrapContentHeight(Alignment.CenterVertically),
                color = colorResource(R.color.phoenix_content_title),
                textAlign = TextAlign.Center,
                overflow = TextOverflow.Ellipsis,
                maxLines = 1,
                style = textAppearance(R.style.TextAppearance_Phoenix_CTALabel)
            )
        }
    }
}
