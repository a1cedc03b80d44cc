/*
 * Provides a header call-to-action button both as a classic Android View for XML layouts and as a
 * composable. The view reads its XML attributes once, in init, into a PhoenixHeaderCTAViewState.
 * Its setters write into that same state object, and Content passes the state to the composable,
 * which picks colours, width behaviour and padding from it. A tap on the composable goes to the
 * click listener stored on the view, which receives the view itself.
 */
package com.briraren.app.ui.view

import android.content.Context
import android.content.res.TypedArray
import android.util.AttributeSet
import android.view.View
import androidx.annotation.DrawableRes
import androidx.compose.runtime.Composable
import com.briraren.app.R
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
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
import com.briraren.app.ui.util.textStyle

class PhoenixHeaderCTA @JvmOverloads constructor(context: Context, attributeSet: AttributeSet?) :
    VirtuoAbstractComposeView(context, attributeSet, 0) {

    /**
     * Kept so Content can forward taps to it, since the composable's clickable is what receives
     * the tap.
     */
    private var onClickListener: View.OnClickListener? = null
    override val viewState: PhoenixHeaderCTAViewState = PhoenixHeaderCTAViewState()

    @Composable
    override fun Content() {
        // The view (this), not the composable, is passed to the listener, as with a normal View
        // click.
        PhoenixHeaderCTA(state = viewState, onClick = { onClickListener?.onClick(this) } )
    }

    init {
        // There is no default style attribute or style resource, so only the attributes set in XML
        // or a theme apply.
        val array: TypedArray = context.obtainStyledAttributes(attributeSet, R.styleable.PhoenixHeaderCTA, 0, 0)

        viewState.text.value = array.getString(R.styleable.PhoenixHeaderCTA_android_text) ?: ""
        viewState.enabled.value = array.getBoolean(R.styleable.PhoenixHeaderCTA_android_enabled, true)
        // The enum integer is used as an index into values(). An attribute of 0 picks the first
        // constant, and an out-of-range number gets null from getOrNull, falling back to Primary.
        viewState.ctaType.value = PhoenixCTAType.values().getOrNull(array.getInteger(R.styleable.PhoenixHeaderCTA_headerCtaType, 0)) ?: PhoenixCTAType.Primary
        // Same lookup as the CTA type, falling back to Large when the number does not match a
        // constant.
        viewState.headerSize.value = PhoenixCTAHeaderSize.values().getOrNull(array.getInteger(R.styleable.PhoenixHeaderCTA_headerSize, 0)) ?: PhoenixCTAHeaderSize.Large
        // Left as 0 when no icon is given; the composable draws no image for 0.
        viewState.variant.value = array.getResourceId(R.styleable.PhoenixHeaderCTA_android_icon, 0)

        // Must come after every read, because the TypedArray cannot be used once recycled.
        array.recycle()
    }

    fun setText(value: String) {

        text = value

    }


    /**
     * On the JVM the property setter would also be named setText(String) and clash with the
     * function above, so it is exposed to Java as applyText.
     */
    @set:JvmName("applyText")

    var text: String
        get() = viewState.text.value
        set(value) {
            viewState.text.value = value
        }

    fun setCTAType(ctaType: PhoenixCTAType) {
        viewState.ctaType.value = ctaType
    }

    fun setCtaIcon(@DrawableRes iconResId: Int) {
        viewState.variant.value = iconResId
    }

    fun setCtaSizeType(size: PhoenixCTAHeaderSize) {
        viewState.headerSize.value = size
    }

    /**
     * The super call keeps the View's normal listener registration. The stored copy is what taps
     * inside the composable invoke.
     */
    override fun setOnClickListener(listener: View.OnClickListener?) {
        super.setOnClickListener(listener)
        this.onClickListener = listener
    }
}

@Composable
fun PhoenixHeaderCTA(
    state: PhoenixHeaderCTAViewState = PhoenixHeaderCTAViewState(),
    onClick: () -> Unit = {}
) {
    val ctaType = state.ctaType.value
    val enabled = state.enabled.value
    val headerSize = state.headerSize.value
    MaterialTheme {
        val ctaBackgroundColor = colorResource(
            when {
                // A disabled button always uses the disabled colour, whatever its ctaType.
                enabled -> ctaType.backgroundColorRes()
                else -> R.color.phoenix_cta_header_background_disabled
            }
        )
        // Small shrinks to its content width, while Large and Sticky stretch to the parent width;
        // all three wrap their height.
        val modifier = when (headerSize) {
            PhoenixCTAHeaderSize.Small -> Modifier.wrapContentWidth()
            else -> Modifier.fillMaxWidth()
        }.wrapContentHeight(Alignment.CenterVertically)
        // This when has no else branch, so a new PhoenixCTAHeaderSize constant needs a branch here
        // and in the horizontal padding below, or compilation fails.
        val verticalPadding = dimensionResource(
            when (headerSize) {
                PhoenixCTAHeaderSize.Large -> R.dimen.phoenixLargeHeaderCTAVerticalPadding
                PhoenixCTAHeaderSize.Sticky -> R.dimen.phoenixStickyHeaderCTAVerticalPadding
                PhoenixCTAHeaderSize.Small -> R.dimen.phoenixSmallHeaderCTAVerticalPadding
            }
        )
        val horizontalPadding = dimensionResource(
            when (headerSize) {
                PhoenixCTAHeaderSize.Large -> R.dimen.phoenixLargeHeaderCTAHorizontalPadding
                PhoenixCTAHeaderSize.Sticky -> R.dimen.phoenixStickyHeaderCTAHorizontalPadding
                PhoenixCTAHeaderSize.Small -> R.dimen.phoenixSmallHeaderCTAHorizontalPadding
            }
        )
        // Padding is applied after clip, background and clickable, so the rounded background and
        // the tap area both include the padding.
        Box(
            modifier = modifier
                .clip(RoundedCornerShape(dimensionResource(R.dimen.phoenixCTARadius)))
                .background(ctaBackgroundColor)
                .clickable(enabled) { onClick() }
                .padding(
                    horizontal = horizontalPadding,
                    vertical = verticalPadding
                ),
            contentAlignment = Alignment.Center
        ) {
            Row(
                modifier = Modifier
                    .wrapContentHeight(Alignment.CenterVertically)
                    .wrapContentWidth(Alignment.CenterHorizontally),
                horizontalArrangement = Arrangement.spacedBy(5.dp, Alignment.CenterHorizontally),
                verticalAlignment = Alignment.CenterVertically
            ) {
                // The same colour tints the icon, so text and icon change together when disabled.
                val ctaTextColor = colorResource(
                    when {
                        enabled -> ctaType.textColorRes()
                        else -> R.color.phoenix_cta_text_disabled
                    }
                )
                // 0 means no icon
                val iconId = state.variant.value
                iconId.takeIf { it != 0 }?.let {
                    // Every header size uses the same icon size.
                    Image(
                        painter = painterResource(id = it),
                        contentDescription = null,
                        modifier = Modifier.size(dimensionResource(R.dimen.phoenixSmallHeaderCTAIconSize)),
                        colorFilter = ColorFilter.tint(color = ctaTextColor)
                    )
                }
                // The label stays on one line; longer text is cut off with an ellipsis.
                Text(
                    text = state.text.value,
                    modifier = Modifier
                        .wrapContentWidth(align = Alignment.CenterHorizontally)
                        .wrapContentHeight(align = Alignment.CenterVertically),
                    color = ctaTextColor,
                    style = R.style.TextAppearance_Phoenix_CTALabel.textStyle(),
                    textAlign = TextAlign.Center,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 1
                )
            }
        }
    }
}
