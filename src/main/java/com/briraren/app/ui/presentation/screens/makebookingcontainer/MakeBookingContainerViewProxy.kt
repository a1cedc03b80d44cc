/*
 * Builds the booking funnel container screen on top of a view binding: it wires the toolbar,
 * footer buttons and price block to the presenter, and redraws the footer from whatever
 * call-to-action state the presenter pushes in. The init block registers an app bar listener that
 * turns scroll progress into onOffsetChanged, which forwards it to the topmost child fragment when
 * that fragment's presenter and view have the expected types. onDetach removes that listener
 * again, so each proxy pairs one registration with one removal. The presenter is used through a
 * cast to the concrete container presenter, whose child fragment manager and activity it reaches
 * into.
 */
package com.briraren.app.ui.presentation.screens.makebookingcontainer

import android.graphics.Paint
import android.view.View
import com.briraren.app.core.util.DateUtil
import com.briraren.app.core.util.formatDecimal
import com.briraren.app.databinding.FragmentMakeBookingContainerBinding
import com.briraren.app.ui.fragment.BaseFragment
import com.briraren.app.ui.presentation.screens.pendingsearchpricedetails.PendingSearchPriceDetailsFragment
import com.briraren.app.ui.util.PicassoLoader
import com.briraren.app.ui.view.listener.AppBarOffsetListener
import com.briraren.presentation.viewproxy.BaseViewProxy
import com.virtuo.customer.R
import org.joda.time.DateTime
import org.koin.core.qualifier.named

class MakeBookingContainerViewProxy(viewBinding: FragmentMakeBookingContainerBinding) :
    BaseViewProxy<MakeBookingContainerDef.IPresenter>(viewBinding), MakeBookingContainerDef.IView {

    val binding = viewBinding
    /**
     * Resolved on first use from a Koin scope that is created then or reused if it already exists.
     */
    val picassoLoader: PicassoLoader by lazy {
        getKoin().getOrCreateScope("environmentScope", named("Environment")).get<PicassoLoader>()
    }

    /**
     * The setter is renamed on the JVM because the generated setCtaState would clash with the
     * overridden setCtaState method below.
     */
    @set:JvmName("assignCtaState")
    var ctaState: BookingContainerCTAState = BookingContainerCTAState.None

    private val appBarOffsetListener = object : AppBarOffsetListener() {
        override fun onOffsetProgress(offsetProgress: Float, totalScrollRange: Float, verticalOffset: Float) {
            onOffsetChanged(offsetProgress, verticalOffset, totalScrollRange)
        }
    }

    /**
     * Throws ClassCastException if the attached presenter is any other IPresenter implementation.
     */
    private val containerPresenter: MakeBookingContainerPresenter
        get() = presenter as MakeBookingContainerPresenter

    /**
     * Only progress is passed on; the offsets are dropped. If there are no child fragments, or any
     * cast in the chain fails, the call does nothing.
     */
    override fun onOffsetChanged(progress: Float, previousOffset: Float, totalRange: Float) {
        containerPresenter.childFragmentManager.fragments.lastOrNull()?.let { fragment ->
            ((fragment as? BaseFragment)
                ?.presenter as? MakeBookingChildPresenter<*, *>)
                ?.let { childPresenter ->
                    (childPresenter.view as? MakeBookingChildIView)?.setProgress(progress)
                }
        }
    }

    val containerId: Int get() = binding.bookingFragmentContainer.id

    init {
        // Back inside the funnel, or out of it from its first screen
        binding.matToolbar.setNavigationOnClickListener {
            // Back is swallowed while isSyveFenVerifyPictures returns true; otherwise it goes to
            // the activity.
            if (!containerPresenter.isSyveFenVerifyPictures()) containerPresenter.activity.onBackPressed()
        }
        binding.matToolbar.setOnMenuItemClickListener {
            // Closing leaves the whole funnel
            containerPresenter.activity.onBackPressed()
            true
        }
        // Hands insets back to the root's own handling, so the listener keeps default inset
        // dispatch.
        binding.root.setOnApplyWindowInsetsListener { _, insets -> binding.root.onApplyWindowInsets(insets) }
        // The continue, confirm and Google Pay buttons all end in the same presenter call.
        binding.continueButton.setOnClickListener { containerPresenter.onConfirm() }
        binding.confirmBooking.setOnClickListener { containerPresenter.onConfirm() }
        binding.googlepayButton.root.setOnClickListener { containerPresenter.onConfirm() }
        binding.priceBlock.setOnClickListener {
            // The price block opens the price details of the pending search
            PendingSearchPriceDetailsFragment().showNow(containerPresenter.childFragmentManager, "PendingSearchPriceDetailsFragment")
        }
        // Having a listener makes the footer consume taps so they do not fall through to the
        // content behind it.
        binding.ctaLayout.setOnClickListener {
            // no-op
        }
        binding.appBar.addOnOffsetChangedListener(appBarOffsetListener)
    }

    /**
     * Each branch sets visibility for every footer view it relies on, so switching state does not
     * leave stale buttons showing; the price block is visible only for StickyFooter.
     */
    override fun setCtaState(ctaState: BookingContainerCTAState) {
        this.ctaState = ctaState

        if (ctaState == BookingContainerCTAState.None) {
            binding.ctaLayout.visibility = View.GONE
            binding.confirmBooking.visibility = View.GONE
            binding.continueButton.visibility = View.GONE
            binding.googlepayButtonlayout.visibility = View.GONE
            binding.priceBlock.visibility = View.GONE
        } else if (ctaState is BookingContainerCTAState.LegacyFooterCTA.Continue) {
            binding.ctaLayout.visibility = View.GONE
            binding.confirmBooking.visibility = View.GONE
            binding.googlepayButtonlayout.visibility = View.GONE
            binding.continueButton.visibility = View.VISIBLE
            binding.continueButton.text = ctaState.getCtaText(context)
            binding.priceBlock.visibility = View.GONE
        } else if (ctaState is BookingContainerCTAState.LegacyFooterCTA.Payment) {
            binding.continueButton.visibility = View.GONE
            binding.ctaLayout.visibility = View.VISIBLE
            binding.confirmBooking.visibility = if (ctaState.isGooglePay) View.GONE else View.VISIBLE
            binding.confirmBooking.text = ctaState.getCtaText(context)
            binding.googlepayButtonlayout.visibility = if (ctaState.isGooglePay) View.VISIBLE else View.GONE
            binding.priceBlock.visibility = View.GONE
        } else if (ctaState is BookingContainerCTAState.StickyFooter) {
            binding.googlepayButtonlayout.visibility = View.GONE
            binding.ctaLayout.visibility = View.VISIBLE
            binding.continueButton.visibility = View.GONE
            binding.confirmBooking.text = ctaState.getCtaText(context)
            binding.confirmBooking.visibility = View.VISIBLE
            binding.confirmBooking.isEnabled = ctaState.isCTAEnabled
            binding.priceBlock.visibility = View.VISIBLE
            // Only a first value: both branches below set the title again.
            binding.priceTitle.text = ctaState.totalPriceFormatted

            val numberOfDays = ctaState.numberOfDay
            val isPayment = ctaState.isPaymentState
            if (isPayment) {
                binding.priceTitle.setText(ctaState.totalPriceFormatted)
                binding.priceTitle.visibility = View.VISIBLE
                // Picks singular below two days, so 1.5 days gives the day_count string and 2
                // gives days_count.
                val durationOfRental = if (numberOfDays < 2f) context.getString(
                    R.string.booking_sticky_footer_day_count,
                    formatDecimal(numberOfDays)
                ) else context.getString(
                    R.string.booking_sticky_footer_days_count,
                    formatDecimal(numberOfDays)
                )
                binding.priceSubtitle.setText(durationOfRental)
            } else {
                val pricePerDay = ctaState.pricePerDay
                val primaryPriceText = if (pricePerDay != null) {
                    // For a pricePerDay of "40 €" this yields "40 €" followed by a space and the
                    // per-day label.
                    listOf(pricePerDay, context.getString(R.string.price_per_day)).joinToString(" ")
                } else null
                // With no per-day price the title row is hidden and its text set to null.
                binding.priceTitle.visibility = if (primaryPriceText != null) View.VISIBLE else View.GONE
                binding.priceTitle.setText(primaryPriceText)
                // Plural is chosen above one day here, so 1.5 days is plural in this branch.
                val secondaryPriceId =
                    if (numberOfDays > 1f) R.string.booking_sticky_footer_price_with_day_plural
                    else R.string.booking_sticky_footer_price_with_day

                // The total and day count fill the template, and any asterisks in the result are
                // removed.
                binding.priceSubtitle.setText(
                    context.getString(
                        secondaryPriceId,
                        ctaState.totalPriceFormatted,
                        formatDecimal(numberOfDays)
                    )
                        .replace("*", "")
                )
            }
            // The subtitle is underlined only while the price block is clickable
            binding.priceSubtitle.paintFlags = if (!isPayment) {
                binding.priceSubtitle.paintFlags or Paint.UNDERLINE_TEXT_FLAG
            } else {
                binding.priceSubtitle.paintFlags and Paint.UNDERLINE_TEXT_FLAG.inv()
            }
            // The price block opens price details only outside the payment state, matching the
            // underline above.
            binding.priceBlock.isEnabled = !isPayment
        }
    }

    override fun bindFreeCancellation(date: DateTime?) {
        // The text below is set even when date is null; only the visibility depends on it.
        binding.freeCancellationBanner.visibility = if (date != null) View.VISIBLE else View.GONE
        binding.freeCancellationBanner.text = context.getString(
            R.string.confirm_booking_free_cancellation,
            DateUtil.formatShortDate(date),
            DateUtil.formatTime(date, context)
        )
    }

    override fun onDetach() {
        // Undoes the registration from init so the app bar stops calling into this proxy.
        binding.appBar.removeOnOffsetChangedListener(appBarOffsetListener)
    }
}
