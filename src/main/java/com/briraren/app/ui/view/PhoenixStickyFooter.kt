/*
 * Bridges a classic Android View to a Compose sticky footer that shows a price block beside a
 * call-to-action button. PhoenixStickyFooter keeps its data in PhoenixStickyFooterViewState. Its
 * properties read and write that state's mutable values, and its init block seeds the label and
 * enabled flag from XML attributes. Content() passes the state and both listeners to StickyFooter,
 * which recomposes from the same state objects, so property changes after inflation show up in the
 * UI.
 */
package com.briraren.app.ui.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import androidx.annotation.StringRes
import androidx.compose.runtime.Composable
import com.briraren.app.R
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.briraren.app.core.util.PriceUtil
import com.briraren.app.ui.util.textStyleFromResource

class PhoenixStickyFooter (
    context: Context,
    attrs: AttributeSet?
) : VirtuoVariableSizeComposeView(context, attrs, 0) {

    /**
     * This is the single source of truth for the footer, and every property below reads and writes
     * one of its mutable states instead of a stored field.
     */
    override val viewState = PhoenixStickyFooterViewState()

    /**
     * These are plain fields, not Compose state. The price listener is captured when Content
     * composes, so a later change takes effect at the next recomposition. The confirm listener is
     * looked up at click time.
     */
    var onConfirmClickListener: View.OnClickListener? = null
    var onPriceDetailClickListener: View.OnClickListener? = null

    var ctaText: String
        get() = viewState.label.value
        set(value) { viewState.label.value = value }

    var currencyCode: String?
        get() = viewState.currencyCode.value
        set(value) { viewState.currencyCode.value = value }

    /**
     * The value is stored in viewState.rating, so it is what the footer prints in its rating text,
     * and it also chooses between the singular and plural rating strings.
     */
    var durationInDays: Float
        get() = viewState.rating.value
        set(value) { viewState.rating.value = value }

    /**
     * pricePerDay feeds regularPrice, shown in the bold first line, while totalPrice feeds
     * salePrice, shown with the rating on the second line unless the price is fixed.
     */
    var pricePerDay: Int
        get() = viewState.regularPrice.value
        set(value) { viewState.regularPrice.value = value }

    var totalPrice: Int
        get() = viewState.salePrice.value
        set(value) { viewState.salePrice.value = value }

    init {
        context.obtainStyledAttributes(attrs,
            R.styleable.PhoenixStickyFooter,
            0,
            0)
            .apply {
                // A missing text attribute leaves the label empty instead of null, which matches
                // the non-null String type of ctaText.
                viewState.label.value = getString(R.styleable.PhoenixStickyFooter_text) ?: ""
                viewState.enabled.value = getBoolean(R.styleable.PhoenixStickyFooter_enabled, true)
                // The TypedArray is recycled only after both values are read, since it may not be
                // read once recycled.
                recycle()
            }
    }

    fun setLoading(loading: Boolean) {
        viewState.isLoading.value = loading
    }

    fun setCtaText(@StringRes stringResId: Int) {
        // The resource is resolved with the view's context and goes through the ctaText property,
        // so the label state changes and the footer recomposes.
        ctaText = context.getString(stringResId)
    }

    @Composable
    override fun Content() {
        super.Content()

        // The listeners are adapted to lambdas that pass the footer view itself as the click
        // source. Mapping a null price listener to a null lambda is what keeps the price block
        // unclickable.
        StickyFooter(
            state = viewState,
            onPriceClick = onPriceDetailClickListener?.let { l ->
                { l.onClick(this@PhoenixStickyFooter) }
            },
            onCtaClick = { onConfirmClickListener?.onClick(this@PhoenixStickyFooter) }
        )
    }
}

/**
 * A composable view that displays a sticky footer component.
 *
 * The `StickyFooter` view provides a CTA button, a price and a rating.
 *
 * @param modifier The modifier to be applied to the sticky footer.
 * @param state The state of the sticky footer.
 * @param onPriceClick The callback to be invoked when the price block is clicked; the block is only clickable when set.
 * @param onCtaClick The callback to be invoked when the CTA button is clicked.
 */
@Composable
fun StickyFooter(
    modifier: Modifier = Modifier,
    state: PhoenixStickyFooterViewState = PhoenixStickyFooterViewState(),
    onPriceClick: (() -> Unit)? = null,
    onCtaClick: () -> Unit = {},
) {
    MaterialTheme {
        Column(
            modifier,
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            Box(
                Modifier
                    .height(1.dp)
                    .fillMaxWidth()
                    .background(colorResource(id = R.color.gray_200), RectangleShape),
            )
            Row(
                modifier = Modifier.padding(20.dp),
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.CenterVertically,
            ) {
                // weight with fill = false lets the price column take at most the space left in
                // the row while shrinking to its content. It is clickable only when a price
                // callback exists, the state is enabled and nothing is loading.
                Column(
                    Modifier
                        .wrapContentHeight()
                        .fillMaxWidth()
                        .weight(weight = 1f, fill = false)
                        .clickable(
                            enabled = onPriceClick != null && state.isEnabled.value && !state.isLoading.value,
                            onClick = { onPriceClick?.invoke() },
                        ),
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start,
                ) {
                    val formattedPrice: String
                    val fullPriceText: String
                    // In the fixed-price branch both lines use an amount of 0 in the state's
                    // currency. Otherwise the first line formats regularPrice and the second
                    // formats salePrice.
                    if (state.isFixedPrice.value) {
                        // price is fixed
                        formattedPrice = PriceUtil.formatCurrency(0, state.currencyCode.value)
                        fullPriceText = stringResource(
                            id = R.string.price_flopped,
                            formattedPrice,
                            stringResource(id = R.string.label_price_from),
                        )
                    } else {
                        formattedPrice = PriceUtil.formatCurrency(state.salePrice.value, state.currencyCode.value)
                        fullPriceText = stringResource(
                            id = R.string.price_flopped,
                            PriceUtil.formatCurrency(state.regularPrice.value, state.currencyCode.value),
                            stringResource(id = R.string.label_price_from),
                        )
                    }
                    Text(
                        text = fullPriceText,
                        modifier = Modifier.wrapContentHeight().wrapContentWidth(),
                        color = colorResource(id = R.color.black_100),
                        textAlign = TextAlign.Start,
                        style = textStyleFromResource(id = R.style.TextLatoBold24).copy(lineHeight = 24.sp),
                        overflow = TextOverflow.Ellipsis,
                    )
                    // Values under 2 use the singular string. A rating of 1.0 picks
                    // label_rating_one_count, while 2.0 or 4.5 pick label_rating_count.
                    val formattedRating = if (state.rating.value < 2.0f) {
                        stringResource(id = R.string.label_rating_one_count, state.rating.value)
                    } else {
                        stringResource(id = R.string.label_rating_count, state.rating.value)
                    }
                    val ratingText = stringResource(
                        id = R.string.price_with_rating,
                        formattedPrice,
                        formattedRating,
                    )
                    Text(
                        text = ratingText,
                        modifier = Modifier.wrapContentHeight().wrapContentWidth(),
                        color = colorResource(id = R.color.black_80),
                        textAlign = TextAlign.Start,
                        style = textStyleFromResource(id = R.style.TextLatoRegular16),
                        textDecoration = if (onPriceClick != null) TextDecoration.LineThrough else null,
                        overflow = TextOverflow.Ellipsis,
                    )
                }
            }
            // A new CTA state is built on every composition and filled from the footer state. The
            // button therefore follows footer changes through recomposition, and writes to this
            // copy are not fed back.
            val cta = PhoenixCTAViewState()
            cta.isEnabled.value = state.isEnabled.value
            cta.isLoading.value = state.isLoading.value
            cta.label.value = state.label.value
            PhoenixBottomCTA(state = cta, onClick = onCtaClick)
        }
    }
}
