/*
 * Hosts a voucher-styled Compose call-to-action button inside a view so XML layouts can use it. At
 * construction the view copies its label and enabled flag from XML attributes into a
 * PhoenixCTAViewState. The composable reads that state, so writing text recomposes the button.
 * Clicks go from the composable's clickable modifier to the listener last passed to
 * setOnClickListener.
 */
package com.briraren.app.ui.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import androidx.compose.runtime.Composable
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
import com.briraren.app.ui.util.textStyleFromResource
import com.virtuo.customer.R

class PhoenixVoucherCTA(context: Context, attrs: AttributeSet?) : VirtuoAbstractComposeView(
    context,
    attrs,
    0
) {

    override val viewState = PhoenixCTAViewState()
    private var onClickListener: View.OnClickListener? = null

    /**
     * A missing text attribute becomes an empty label, and a missing isEnabled defaults to true.
     */
    init {
        val attrsT = context.obtainStyledAttributes(
            attrs,
            com.briraren.app.R.styleable.attrsT,
            0, 0
        )
        viewState.text.value = attrsT.getString(com.briraren.app.R.styleable.attrsT_text) ?: ""
        viewState.isEnabled.value = attrsT.getBoolean(com.briraren.app.R.styleable.attrsT_isEnabled, true)
        attrsT.recycle()
    }

    /**
     * Writes go straight into observable state, so the composable picks up the new label with no
     * other call.
     */
    var text : String
        get() = viewState.text.value
        set(value) {
            viewState.text.value = value
        }

    /**
     * Keeps its own copy of the listener so the Compose click handler can reach it; with null,
     * clicks in the composable do nothing.
     */
    override fun setOnClickListener(l: View.OnClickListener?) {
        super.setOnClickListener(l)
        onClickListener = l
    }

    @Composable
    override fun Content() {
        PhoenixVoucherCTA(
            state = viewState
        ) {
            // Passes the host view as the click source.
            onClickListener?.onClick(this)
        }
    }
}

@Composable
internal fun PhoenixVoucherCTA(state: PhoenixCTAViewState = PhoenixCTAViewState(), onClick: () -> Unit = { }) {
    // This one flag picks both colours and turns click handling on or off.
    val isEnabled = state.enabled.value
    MaterialTheme {
        Box(
            modifier = Modifier
                .wrapContentWidth(align = Alignment.CenterHorizontally)
                .wrapContentHeight(align = Alignment.CenterVertically)
                .clip(RoundedCornerShape(dimensionResource(R.dimen.phoenixCTARadius)))
                .applyBackgroundIfPossible(if (isEnabled) R.color.phoenix_cta_background_voucher else R.color.phoenix_cta_background_disabled)
                .clickable(
                    enabled = isEnabled,
                    onClick = onClick
                )
                .padding(
                    horizontal = dimensionResource(R.dimen.phoenixCardCTAHorizontalPadding),
                    vertical = dimensionResource(R.dimen.phoenixCardCTAVerticalPadding)
                ),
            contentAlignment = Alignment.Center
        ) {
            // A label wider than the available space ends in an ellipsis instead of wrapping.
            Text(
                text = state.text.value,
                modifier = Modifier
                    .wrapContentWidth(align = Alignment.CenterHorizontally)
                    .wrapContentHeight(align = Alignment.CenterVertically),
                color = colorResource(if (isEnabled) R.color.phoenix_cta_text_voucher else R.color.phoenix_cta_text_disabled),
                textAlign = TextAlign.Center,
                overflow = TextOverflow.Ellipsis,
                maxLines = 1,
                style = textStyleFromResource(R.style.TextAppearance_Phoenix_CTALabel)
            )
        }
    }
}
