/*
 * Binds the booking confirmation screen's views. At construction it wires five buttons to one
 * click listener type, told apart by an index. On request it renders the chosen payment method and
 * the travel reason. For the payment method, profile and card details come from the presenter's
 * data provider, and third-party logos load asynchronously through Picasso. The travel reason's
 * visibility, label and icon come from the presenter's cost center.
 */
package com.briraren.app.ui.presentation.screens.confirmbooking

import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import androidx.core.view.isVisible
import ui.callbacks.ConfirmBookingClickListener
import com.briraren.app.core.model.OtherPaymentMethod
import com.briraren.app.core.model.server.CreditCard
import com.briraren.app.core.util.AndroidUtil
import com.briraren.app.databinding.FragmentBookingConfirmBinding
import com.briraren.app.ui.util.PicassoLoader
import com.briraren.presentation.viewproxy.BaseViewProxy
import com.squareup.picasso.Picasso
import com.squareup.picasso.Target
import com.virtuo.customer.R
import org.koin.core.qualifier.named

class ConfirmBookingViewProxy(viewBinding: FragmentBookingConfirmBinding) :
    BaseViewProxy<ConfirmBookingDef.IPresenter>(viewBinding), ConfirmBookingDef.IView {

    val binding = viewBinding
    /**
     * Resolved on first use from the Koin scope with id environmentScope, which is created if it
     * does not exist yet; only the third-party logo path uses it.
     */
    val picassoLoader: PicassoLoader by lazy {
        getKoin().getOrCreateScope("environmentScope", named("Environment")).get<PicassoLoader>()
    }

    init {
        // The index selects the action handled by the shared click listener
        binding.apply {
            depositMoreInfoChip.setOnClickListener(ConfirmBookingClickListener(this@ConfirmBookingViewProxy, 0))
            changePaymentMean.setOnClickListener(ConfirmBookingClickListener(this@ConfirmBookingViewProxy, 1))
            addPromoCode.setOnClickListener(ConfirmBookingClickListener(this@ConfirmBookingViewProxy, 2))
            claimPaymentRefused.setOnClickListener(ConfirmBookingClickListener(this@ConfirmBookingViewProxy, 3))
            travelReason.setOnClickListener(ConfirmBookingClickListener(this@ConfirmBookingViewProxy, 4))
        }
    }

    fun showPaymentMethod(paymentUIState: ConfirmBookingPaymentUIState) {
        binding.apply {
            // A company-paid state shows only the badge with the company name and clears the logo,
            // skipping the card and APM logo logic; title, subtitle and button are still set after
            // the if/else.
            if (paymentUIState is ConfirmBookingPaymentUIState.V4BWithCompanyPayment) {
                companyBadge.text =
                    context.getString(R.string.booking_validation_payment_block_method_badge_paid_by_company, paymentUIState.companyName)
                paymentMeanLogo.setImageDrawable(null)
                companyBadge.isVisible = true
            } else {
                when (val meanOfPayment = paymentUIState.meanOfPayment) {
                    is ConfirmationMeanOfPayment.Card -> {
                        // These casts throw if the presenter or its data provider is another
                        // implementation.
                        val dataProvider = (presenter as ConfirmBookingPresenter).dataProvider as ConfirmBookingDataProvider
                        // A V4B profile gets the generic card icon. Otherwise, the booking's
                        // stored card gives its brand icon unless the data provider reports it as
                        // new. A new card, or no stored card, falls back to the generic icon; for
                        // example, a stored card not reported as new shows its own brand icon.
                        val newCreditCard: Int = if (dataProvider.isV4bProfile()) {
                            R.drawable.ic_card
                        } else if (dataProvider.isProProfile()) {
                            val creditCard = dataProvider.booking.creditCard
                            if (creditCard != null) {
                                val newPaymentCard: CreditCard? = if (dataProvider.isNewCreditCard(creditCard)) {
                                    null
                                } else {
                                    creditCard
                                }
                                newPaymentCard?.brandIconRes ?: R.drawable.ic_card
                            } else {
                                R.drawable.ic_card
                            }
                        } else {
                            val creditCard = dataProvider.booking.creditCard
                            if (creditCard != null) {
                                val newPaymentCard: CreditCard? = if (dataProvider.isNewCreditCard(creditCard)) {
                                    null
                                } else {
                                    creditCard
                                }
                                newPaymentCard?.brandIconRes ?: R.drawable.ic_card
                            } else {
                                R.drawable.ic_card
                            }
                        }
                        // The icon comes from the booking's card, but whether anything is shown
                        // depends on this mean of payment's own card: without one, the logo is
                        // cleared.
                        if (meanOfPayment.creditCard == null) paymentMeanLogo.setImageDrawable(null)
                        else paymentMeanLogo.setImageResource(newCreditCard)
                    }
                    is ConfirmationMeanOfPayment.APM -> {
                        when (val paymentMethod = meanOfPayment.paymentMethod) {
                            OtherPaymentMethod.GooglePay -> paymentMeanLogo.setImageResource(R.drawable.gpay)
                            is OtherPaymentMethod.ThirdPartyAPM -> {
                                // The generic card icon shows while loading and when loading
                                // fails; a loaded bitmap replaces it.
                                val logoTarget = object : Target {
                                    val size = AndroidUtil.dpToPx(26).toInt()

                                    override fun onBitmapLoaded(bitmap: Bitmap?, from: Picasso.LoadedFrom?) {
                                        paymentMeanLogo.setImageBitmap(bitmap)
                                    }

                                    override fun onBitmapFailed(e: Exception?, errorDrawable: Drawable?) {
                                        paymentMeanLogo.setImageResource(R.drawable.ic_card)
                                    }

                                    override fun onPrepareLoad(placeHolderDrawable: Drawable?) {
                                        paymentMeanLogo.setImageResource(R.drawable.ic_card)
                                    }
                                }
                                // A height of 0 lets Picasso scale the logo to 26 dp wide while
                                // keeping its aspect ratio.
                                picassoLoader.picasso.load(paymentMethod.logoUrl2)
                                    .resize(logoTarget.size, 0)
                                    .into(logoTarget)
                            }
                        }
                    }
                }
                // Reached after both the card and APM branches, so the badge hides whenever the
                // state is not company-paid.
                companyBadge.isVisible = false
            }
            // A card takes its title from the UI state, while an APM uses its payment method's
            // display name, even in the company-paid case.
            paymentMeanTitle.text = when (val meanOfPayment = paymentUIState.meanOfPayment) {
                is ConfirmationMeanOfPayment.Card -> paymentUIState.title
                is ConfirmationMeanOfPayment.APM -> meanOfPayment.paymentMethod.getDisplayName(context)
            }
            paymentMeanSubtitle.text = paymentUIState.subtitle
            // A null, empty or whitespace-only subtitle hides the subtitle view.
            paymentMeanSubtitle.isVisible = !paymentUIState.subtitle.isNullOrBlank()
            // The button uses the add CTA text only for a card mean of payment with no card
            // attached; an APM or a present card gets the change CTA text.
            val card = paymentUIState.meanOfPayment as? ConfirmationMeanOfPayment.Card
            changePaymentMean.text = context.getString(
                if (card != null && card.creditCard == null) R.string.booking_validation_payment_block_method_add_cta
                else R.string.booking_validation_payment_block_method_change_cta
            )
            changePaymentMean.isVisible = paymentUIState.isChangeable
        }
    }

    fun showTravelReason() {
        binding.apply {
            // A null cost center or disabled travel reasons hide the button.
            travelReason.isVisible = presenter.bookingCostCenter.costCenter?.isTravelReasonEnabled == true
            // A blank reason counts as none, giving the add label and add icon; a given reason
            // shows as text with the pencil icon. This local shadows the binding's view, hence
            // this.travelReason below.
            val travelReason = presenter.bookingCostCenter.travelReason?.takeIf { it.isNotBlank() }
            this.travelReason.text = travelReason ?: context.getString(R.string.cost_center_add_travel_reason_label)
            this.travelReason.setCompoundDrawablesRelativeWithIntrinsicBounds(
                if (travelReason != null) R.drawable.btn_pencil_special else R.drawable.btn_add_special,
                0, 0, 0
            )
        }
    }
}
