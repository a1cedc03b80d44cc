package com.briraren.app.ui.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import androidx.annotation.StringRes
import androidx.compose.runtime.Composable
import com.briraren.app.R

class PhoenixStickyFooter (
    context: Context,
    attrs: AttributeSet?
) : VirtuoVariableSizeComposeView(context, attrs, 0) {

    override val viewState = PhoenixStickyFooterViewState()

    var onConfirmClickListener: View.OnClickListener? = null
    var onPriceDetailClickListener: View.OnClickListener? = null

    var ctaText: String
        get() = viewState.ctaText.value
        set(value) { viewState.ctaText.value = value }

    var currencyCode: String?
        get() = viewState.currencyCode.value
        set(value) { viewState.currencyCode.value = value }

    var durationInDays: Float
        get() = viewState.rating.value
        set(value) { viewState.rating.value = value }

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
                // A missing text attribute falls back to an empty label.
                viewState.ctaText.value = getString(R.styleable.PhoenixStickyFooter_text) ?: ""
                // The footer is enabled unless the layout sets enabled to false.
                viewState.enabled.value = getBoolean(R.styleable.PhoenixStickyFooter_enabled, true)
                // The typed array must be recycled once its values are read.
                recycle()
            }
    }

    fun setLoading(loading: Boolean) {
        viewState.isLoading.value = loading
    }

    fun setCtaText(@StringRes stringResId: Int) {
        ctaText = context.getString(stringResId)
    }

    @Composable
    override fun Content() {
        super.Content()

        // The price-detail listener is read when composed, so a later change to this plain
        // property applies only at the next recomposition. Without a listener, null is passed
        // instead of a no-op. The confirm listener is looked up at each click.
        StickyFooter(
            viewState = viewState,
            onPriceDetailClick = onPriceDetailClickListener?.let { l ->
                { l.onClick(this@PhoenixStickyFooter) }
            },
            onConfirmClick = { onConfirmClickListener?.onClick(this@PhoenixStickyFooter) }
        )
    }
}
