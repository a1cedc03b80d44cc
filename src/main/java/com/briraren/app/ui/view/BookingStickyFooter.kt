/*
 * Sticky footer for the booking flow that shows the confirm button, a price block and an optional
 * free-cancellation banner. The host calls bindCtaState with each new CTA state. It fills the
 * texts, chooses final or estimated wording, and stores whether the price is an estimate in
 * subtitleStrikethrough. setOnPriceDetailClickListener reads that flag on every tap, so
 * price-detail clicks only get through while an estimate is shown. updateCancellationBanner works
 * on its own and hides the banner when given null.
 */
package com.briraren.app.ui.view

import android.content.Context
import android.graphics.Paint
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.isVisible
import com.briraren.app.R
import com.briraren.app.core.util.DateUtil
import com.briraren.app.databinding.ViewBookingStickyFooterBinding
import com.briraren.app.ui.presentation.screens.makebookingcontainer.BookingContainerCTAState

class BookingStickyFooter(ctx: Context, set: AttributeSet?) :
    ConstraintLayout(ctx, set, defaultStyle, 0) {
    companion object {
        /**
         * Passed as the defStyleAttr argument; zero means no default style attribute is looked up.
         */
        const val defaultStyle = 0
    }

    /**
     * The two-argument inflate adds the layout's views directly into this ConstraintLayout rather
     * than into a separate child.
     */
    private val binding = ViewBookingStickyFooterBinding.inflate(LayoutInflater.from(context), this)

    /**
     * If true, the subtitle is displayed underlined.
     *
     * This is the case when the price displayed is not final.
     */
    private var subtitleStrikethrough = false

    init {
        // In init the view has no parent yet, so rootView is the footer itself; an empty listener
        // makes it clickable, so taps on it are consumed instead of reaching content behind it.
        rootView.setOnClickListener { }
        rootView.setBackgroundResource(R.color.backgroundSecondary)
    }

    fun updateCancellationBanner(mode: CancellationBannerMode?) {
        binding.freeCancellationBanner.isVisible = mode != null
        // The null branch only clears the text, because the line above has already hidden the
        // banner.
        binding.freeCancellationBanner.text = when (mode) {
            is CancellationBannerMode.Classic ->
                binding.freeCancellationBanner.context.getString(
                    R.string.booking_free_cancellation_before,
                    DateUtil.formatShortDate(mode.limitDate),
                    DateUtil.formatTime(mode.limitDate, binding.freeCancellationBanner.context)
                )

            is CancellationBannerMode.FlexibleCancellation ->
                binding.freeCancellationBanner.context.getString(
                    R.string.booking_free_cancellation_flexible_option,
                    mode.optionName,
                )

            null -> ""
        }
    }

    fun bindCtaState(ctaState: BookingContainerCTAState.StickyFooter) {
        binding.confirmBooking.text = ctaState.getCtaText(context)
        binding.confirmBooking.isVisible = true
        binding.confirmBooking.isEnabled = ctaState.isCTAEnabled
        // The price block is shown for every CTA state, final or estimated.
        binding.priceBlock.isVisible = true

        binding.priceTitle.text = ctaState.totalPriceFormatted
        // At the payment step the price is final; before it, it is an estimate.
        val isPriceFinal = ctaState.isPaymentState
        // The number of rental days.
        val price = ctaState.numberOfDay

        if (isPriceFinal) {
            binding.priceTitle.isVisible = true
            binding.priceTitle.text = ctaState.totalPriceFormatted
            // The final subtitle uses the day count alone, for example 1 day selects the one-day
            // string and 3 the multi-day one.
            binding.priceSubtitle.text =
                if (price < 2) context.getString(
                    R.string.booking_price_one_day,
                    price.toDisplayString(),
                )
                else context.getString(
                    R.string.booking_price_multiple_days,
                    price.toDisplayString(),
                )
        } else {
            // The title becomes the per-day price followed by the estimate label, joined by a
            // space; with no per-day price it is null and the title is hidden.
            val extraInfoWithPriceIndication =
                ctaState.pricePerDay?.let {
                    listOf(it, context.getString(R.string.booking_estimated_price_indication))
                        .joinToString(" ")
                }

            binding.priceTitle.isVisible = extraInfoWithPriceIndication != null
            binding.priceTitle.text = extraInfoWithPriceIndication

            // For the estimate, a day count of 1 selects the one-day template and 3 selects the
            // multi-day template; each gets the total price and the count.
            val priceSubtitleTemplate = if (price > 1) R.string.booking_estimated_price_multiple_days
            else R.string.booking_estimated_price_one_day

            binding.priceSubtitle.text = context.getString(
                priceSubtitleTemplate,
                ctaState.totalPriceFormatted,
                price.toDisplayString(),
            )
                .replace("*", "")
        }

        // OR sets only the underline bit and AND with its inverse clears only that bit, so other
        // paint flags stay as they are; clearing matters when a rebind switches from estimate to
        // final.
        binding.priceSubtitle.paintFlags =
            if (!isPriceFinal) {
                binding.priceSubtitle.paintFlags or Paint.UNDERLINE_TEXT_FLAG
            } else {
                binding.priceSubtitle.paintFlags and Paint.UNDERLINE_TEXT_FLAG.inv()
            }
        // Must stay in step with the underline, since the price-detail click handler reads this
        // flag.
        subtitleStrikethrough = !isPriceFinal
    }

    fun setOnConfirmClickListener(
        clickListener: OnClickListener?,
    ) = binding.confirmBooking.setOnClickListener(clickListener)

    fun setOnPriceDetailClickListener(
        clickListener: OnClickListener?,
    ) = binding.actionZone.setOnClickListener {
        // With a final price the tap is swallowed; actionZone keeps a listener even when
        // clickListener is null.
        if (subtitleStrikethrough)
            clickListener?.onClick(it)
        else Unit
    }

}

/** A number of days as shown: "3" for whole days, "3.5" otherwise. */
private fun Float.toDisplayString(): String =
    if (this % 1f == 0f) toInt().toString() else toString()
