/*
 * Provides a call-to-action button that can be placed in XML layouts or called directly from
 * Compose. The View subclass reads its XML attributes into a PhoenixContentCTAViewState, keeps the
 * click listener it is given, and forwards Compose taps to that listener with itself as the
 * source. The PhoenixContentCTA composable turns the state into colors, padding and an optional
 * arrow. The enabled flag takes priority over the CTA type for both colors and clickability.
 */
package com.briraren.app.ui.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import androidx.compose.runtime.Composable
import com.briraren.app.R
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import com.briraren.app.ui.util.TextAppearance

@Suppress("unused")
class PhoenixContentCTA constructor(
    context: Context,
    attrs: AttributeSet?
) : VirtuoVariableSizeComposeView(context, attrs) {

    /**
     * Kept here because Compose's clickable handles taps, not the View's own touch path. Content
     * reads this field when a tap happens.
     */
    private var onClickListener: View.OnClickListener? = null
    override val viewState: PhoenixContentCTAViewState = PhoenixContentCTAViewState()

    init {
        val a = context.obtainStyledAttributes(
            attrs, R.styleable.PhoenixContentCTA, 0, 0
        )

        viewState.label.value = a.getString(R.styleable.PhoenixContentCTA_android_text) ?: ""
        viewState.enabled.value = a.getBoolean(R.styleable.PhoenixContentCTA_android_enabled, true)
        viewState.showArrow.value = a.getBoolean(R.styleable.PhoenixContentCTA_showArrow, true)
        viewState.compactPadding.value = a.getBoolean(R.styleable.PhoenixContentCTA_compactPadding, false)
        // getOrNull maps any out-of-range index to Primary instead of throwing. For example, with
        // the three types handled below, an index of 3 or -1 becomes Primary. Valid indexes follow
        // the enum's declaration order.
        viewState.ctaType.value = PhoenixContentCTAType.values().getOrNull(
            a.getInteger(R.styleable.PhoenixContentCTA_contentCtaType, 0)
        ) ?: PhoenixContentCTAType.Primary

        a.recycle()
    }

    @Composable
    override fun Content() {
        super.Content()
        // The lambda looks up onClickListener at tap time, so a listener set after the first
        // composition still receives clicks.
        PhoenixContentCTA(
            state = viewState,
            onClick = { this.onClickListener?.onClick(this) }
        )
    }

    var text: String
        get() = viewState.label.value
        set(value) {
            viewState.label.value = value
        }

    /**
     * super stores the listener on the View as usual. The local copy lets the Compose click path
     * call the same listener.
     */
    override fun setOnClickListener(l: View.OnClickListener?) {
        super.setOnClickListener(l)
        onClickListener = l
    }
}

@Composable
fun PhoenixContentCTA(
    state: PhoenixContentCTAViewState = PhoenixContentCTAViewState(),
    onClick: () -> Unit = {}
) {
    val isEnabled = state.enabled.value
    val ctaType = state.ctaType.value

    MaterialTheme {
        // When the button is disabled, the disabled color wins whatever the type is. For example,
        // a disabled Critical CTA uses phoenix_cta_background_disabled, not the destructive color.
        // The inner when has no else, so adding a new type forces a new branch here.
        val backgroundColorId = when {
            !isEnabled -> R.color.phoenix_cta_background_disabled
            else -> when (ctaType) {
                PhoenixContentCTAType.Primary -> R.color.phoenix_cta_background_border_primary
                PhoenixContentCTAType.Critical -> R.color.phoenix_cta_background_destructive
                PhoenixContentCTAType.Special -> R.color.phoenix_cta_background_special
            }
        }

        // The text color follows the same priority as the background, and the arrow tint below
        // reuses it, so the label and the arrow always match.
        val textColorId = when {
            !isEnabled -> R.color.phoenix_cta_text_disabled
            else -> when (ctaType) {
                PhoenixContentCTAType.Primary -> R.color.phoenix_cta_text_primary
                PhoenixContentCTAType.Critical -> R.color.phoenix_cta_text_destructive
                PhoenixContentCTAType.Special -> R.color.phoenix_cta_text_special
            }
        }

        val shape = RoundedCornerShape(
            dimensionResource(R.dimen.phoenixCTARadius)
        )

        // compactPadding switches the vertical and horizontal paddings together; one flag never
        // mixes compact and regular values.
        val verticalPadding = if (state.compactPadding.value){
            R.dimen.phoenixContentCTAVerticalCompatPadding
        } else {
            R.dimen.phoenixContentCTAVerticalPadding
        }

        val horizontalPadding = if (state.compactPadding.value){
            R.dimen.phoenixContentCTAHorizontalCompatPadding
        } else {
            R.dimen.phoenixContentCTAHorizontalPadding
        }

        val sizeModifier = Modifier.applyConditionalWidthSize(state.widthType.value)

        // Modifier order matters here. clip comes before background, so the fill takes the rounded
        // shape. clickable comes before padding, so the padded area is tappable too. Padding comes
        // last, so it insets only the row. With enabled false, clickable ignores taps.
        Box(
            modifier = sizeModifier
                .wrapContentHeight(Alignment.CenterVertically)
                .clip(shape)
                .background(colorResource(backgroundColorId))
                .clickable(enabled = isEnabled, onClick = { onClick() })
                .padding(
                    horizontal = dimensionResource(horizontalPadding),
                    vertical = dimensionResource(verticalPadding)
                ),
            contentAlignment = Alignment.Center) {
            Row(
                modifier = Modifier
                    .wrapContentHeight(Alignment.CenterVertically)
                    .wrapContentWidth(Alignment.CenterHorizontally),
                horizontalArrangement = Arrangement.spacedBy(10.dp, Alignment.CenterHorizontally),
                verticalAlignment = Alignment.CenterVertically) {
                // The label is limited to one line and cut with an ellipsis, so a long label never
                // makes the button taller.
                Text(
                    text = state.label.value,
                    modifier = Modifier
                        .wrapContentWidth(Alignment.CenterHorizontally)
                        .wrapContentHeight(Alignment.CenterVertically),
                    color = colorResource(textColorId),
                    style = TextAppearance(R.style.TextAppearance_Phoenix_CTALabel),
                    textAlign = TextAlign.Start,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 1
                )
                // The arrow has no content description, so accessibility services treat it as
                // decorative and read only the label.
                if (state.showArrow.value){
                    androidx.compose.foundation.Image(
                        painter = painterResource(R.drawable.phoenix_longarrow_right),
                        contentDescription = null,
                        modifier = Modifier.size(dimensionResource(R.dimen.phoenixCardCTAIconSize)),
                        colorFilter = ColorFilter.tint(colorResource(textColorId))
                    )
                }
            }
        }
    }
}
