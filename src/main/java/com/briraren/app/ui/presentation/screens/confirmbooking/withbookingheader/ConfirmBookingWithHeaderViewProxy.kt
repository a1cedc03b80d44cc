/*
 * Binds a booking-confirmation screen that has a booking header to its presenter. The init block
 * sends each tap to a presenter call. The render and show methods copy state into the views: dates
 * and location go to the header, a payment state goes to the payment block, and cost-center data
 * comes from the presenter. renderTravelReason reads presenter.costCenter directly, so it needs
 * the presenter attached first.
 */
package com.briraren.app.ui.presentation.screens.confirmbooking.withbookingheader

import androidx.core.view.isVisible
import com.briraren.app.R
import com.briraren.app.core.manager.SearchManager
import com.briraren.app.databinding.FragmentBookingConfirmWithHeaderBinding
import com.briraren.app.ui.presentation.screens.confirmbooking.ConfirmationMeanOfPayment
import com.briraren.app.ui.presentation.screens.confirmbooking.ConfirmBookingPaymentUIState
import com.briraren.app.ui.presentation.screens.makebookingcontainer.BookingContainerCTAState
import com.briraren.app.ui.util.PicassoLoader
import com.briraren.presentation.viewproxy.BaseViewProxy
import org.koin.core.qualifier.named

class ConfirmBookingWithHeaderViewProxy(
    viewBinding: FragmentBookingConfirmWithHeaderBinding,
) : BaseViewProxy<ConfirmBookingWithHeaderDef.IPresenter>(viewBinding),
    ConfirmBookingWithHeaderDef.IView {

    val binding = viewBinding

    /**
     * Resolved lazily on first access from the Koin scope with id "environmentScope", which is
     * created if it does not exist yet.
     */
    val picassoLoader: PicassoLoader by lazy {
        getKoin().getOrCreateScope("environmentScope", named("Environment")).get<PicassoLoader>()
    }

    init {
        binding.depositMoreInfoChip.setOnClickListener { presenter.showDepositPaymentExplanationDialog() }
        binding.changePaymentMean.setOnClickListener { presenter.chooseAnotherPaymentMean() }
        binding.addPromoCode.setOnClickListener { presenter.addPromoCode(binding.addPromoCode.text.toString()) }
        // The refused-payment action calls the same presenter method as changePaymentMean, so both
        // lead to choosing another payment mean.
        binding.claimPaymentRefused.setOnClickListener { presenter.chooseAnotherPaymentMean() }
        binding.travelReason.setOnClickListener { presenter.chooseTravelReason() }
        binding.bookingHeader.setOnClickListener { presenter.onHeaderClicked() }
        binding.bookingHeader.setNavigationOnClickListener { presenter.onBackClicked() }
        binding.stickyFooter.setOnConfirmClickListener { presenter.onConfirmClicked() }

        // Setting any click listener makes the view clickable, so taps on it are consumed here
        // instead of reaching the views below it.
        binding.tapInterceptor.setOnClickListener { /* avale le tap */ }
    }

    override fun showSearchDates(locationName: String, dates: SearchManager.SearchDates?) {
        // The dates may be null and are passed to the header unchanged.
        binding.bookingHeader.setDates(dates)
        binding.bookingHeader.locationName = locationName
    }


    fun renderPaymentMean(paymentUIState: ConfirmBookingPaymentUIState) {
        // A company-payment state shows a badge with the company name and no logo; every other
        // state shows its mean's icon and hides the badge.
        when (paymentUIState) {
            is ConfirmBookingPaymentUIState.V4BWithCompanyPayment -> {
                binding.companyBadge.text = context.getString(
                    R.string.booking_payment_company_badge,
                    paymentUIState.companyName
                )
                // Clears the logo so an icon from an earlier render does not stay next to the
                // company badge.
                binding.paymentMeanLogo.setImageDrawable(null)
                binding.companyBadge.isVisible = true
            }

            else -> {
                val payment = paymentUIState.meanOfPayment
                binding.paymentMeanLogo.setImageResource(payment.iconResId)

                binding.companyBadge.isVisible = false
            }
        }
        binding.paymentMeanTitle.text = paymentUIState.title
        binding.paymentMeanSubtitle.text = paymentUIState.subtitle
        // Hidden when the subtitle is null, empty or whitespace only.
        binding.paymentMeanSubtitle.isVisible = !paymentUIState.subtitle.isNullOrBlank()
        val actualPayment = paymentUIState.meanOfPayment as? ConfirmationMeanOfPayment.Card
        // The label is "add card" only when the mean is a Card with a null creditCard; a Card with
        // one, or any other mean, gets "change".
        binding.changePaymentMean.text =
            if (actualPayment != null && actualPayment.creditCard == null) context.getString(R.string.common_add_card) else context.getString(
                R.string.common_change
            )
        // Visibility depends only on isChangeable, separately from which label was chosen.
        binding.changePaymentMean.isVisible = paymentUIState.isChangeable
    }

    fun renderTravelReason() {
        // A null cost center, or one whose isRequired is not true, hides the travel reason.
        binding.travelReason.isVisible = presenter.costCenter.costCenter?.isRequired() == true
        val reason =
            presenter.costCenter.travelReason?.takeIf { it.isNotBlank() }
        binding.travelReason.text = reason ?: context.getString(R.string.booking_travel_reason)
        binding.travelReason.setCompoundDrawablesRelativeWithIntrinsicBounds(
            if (reason != null) R.drawable.ic_arrow_forward_24_on_surface
            else R.drawable.ic_arrow_forward_24_safety,
            0,
            0,
            0
        )
    }

    override fun showStickyFooter(ctaState: BookingContainerCTAState.StickyFooter) {
        binding.stickyFooter.bindCtaState(ctaState)
    }
}
