/*
 * Drives payment of a booking's unpaid invoice, either with a saved card chosen from a list or
 * with a new card typed or scanned into the form. The view proxy forwards taps to this presenter,
 * which disables the bottom bar, logs analytics events built by buildUnpaidInvoiceAnalytics and
 * asks the data provider to charge the invoice picked by findUnpaidInvoice. 3-D Secure outcomes
 * arrive through overrides of Base3DSPaymentPresenter callbacks, which log confirm, cancel or
 * failure events and either refresh the provider state or report the error. onActivityResult
 * handles the card scanner's result first, then passes every result on to the payment provider
 * manager.
 */
package com.briraren.app.ui.presentation.screens.selectpayment

import com.briraren.app.ui.presentation.screens.invoicepayment.UnpaidInvoiceAnalytics
import android.content.Intent
import androidx.core.content.ContextCompat
import androidx.core.view.isGone
import androidx.lifecycle.LifecycleCoroutineScope
import com.briraren.app.core.manager.AnalyticsEvent
import com.briraren.app.core.manager.AnalyticsLoggerAnnotation
import com.briraren.app.core.manager.AnalyticsManager
import com.briraren.app.core.model.server.Booking
import com.briraren.app.core.model.server.Booking.ProfileType
import com.briraren.app.core.model.server.CreditCard
import com.briraren.app.core.model.server.profileTypeToAnalyticsName
import com.briraren.app.ui.presentation.BottomBarable
import com.briraren.app.ui.presentation.presenter.Base3DSPaymentPresenter
import com.briraren.app.ui.presentation.presenter.showSuccessBannerFromResource
import com.virtuo.customer.R
import io.card.payment.CardIOActivity
import io.card.payment.CreditCard as CardPaymentCreditCard
import org.koin.core.qualifier.named

@AnalyticsLoggerAnnotation(tag = "MyBookings Pay Invoice")
class SelectPaymentPresenter(
    provider: SelectPaymentDataProvider,
    view: SelectPaymentViewProxy,
    lifecycleCoroutineScope: LifecycleCoroutineScope,
    private val booking: Booking,
    private val ref: String
) : Base3DSPaymentPresenter<SelectPaymentDataProvider, SelectPaymentViewProxy>(provider, view),
    SelectPaymentDef.IPresenter {

    override val coroutineScope: LifecycleCoroutineScope = lifecycleCoroutineScope

    // Resolved from the "environmentScope" Koin scope
    val analyticsManager: AnalyticsManager by lazy {
        getKoin().getOrCreateScope("environmentScope", named("Environment")).get<AnalyticsManager>()
    }

    /**
     * With no other saved cards the select-card header is hidden and no adapter is attached, so
     * only the new-card form remains; otherwise the list gets its own ArrayList copy of those
     * cards.
     */
    init {
        val otherCards = provider.creditCards.otherCards
        if (otherCards.isEmpty()) {
            view.binding.selectCardHeader.isGone = true
        } else {
            val adapter = view.CardsAdapter(ArrayList(otherCards))
            view.binding.recyclerView.adapter = adapter
        }
    }


    /**
     * Opens the card.io scanner; its result comes back to onActivityResult under request code 899
     * and fills the card form.
     */
    fun scanCard() {
        @Suppress("DEPRECATION")
        activity.startActivityForResult(
            Intent(activity, CardIOActivity::class.java).apply {
                // Returns straight after capture, without card.io's confirmation step or logo.
                putExtra(CardIOActivity.EXTRA_SUPPRESS_CONFIRMATION, true)
                putExtra(CardIOActivity.EXTRA_HIDE_CARDIO_LOGO, true)
                putExtra(CardIOActivity.EXTRA_GUIDE_COLOR, ContextCompat.getColor(activity, R.color.blue))
            },
            899
        )
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, intent: Intent?) {

        // 899: request code of the card scan screen
        if (requestCode == 899 && intent != null) {
            if (intent.hasExtra(CardIOActivity.EXTRA_SCAN_RESULT)) {
                intent.extras?.let { intentExtras ->
                    val result = intentExtras.getParcelable(
                        CardIOActivity.EXTRA_SCAN_RESULT
                    ) as CardPaymentCreditCard?
                    result?.let {
                        // The scanned number and expiry go into the same form that payWithNewCard
                        // later reads; no cardholder name is set, and the view proxy hides that
                        // field.
                        val proxy = view as SelectPaymentViewProxy
                        proxy.binding.creditCardView.setCardNumber(result.cardNumber!!)
                        proxy.binding.creditCardView
                            .setExpiryDate(result.expiryMonth, result.expiryYear)
                    }
                }
            }
        }
        // This runs for every request code, scan or not, so results meant for the payment provider
        // still reach its manager.
        dataProvider.paymentProviderManager.onActivityResult(requestCode, resultCode, intent)
    }

    /**
     * Callers pass true when a charge starts and false when it ends; while it is true the pay
     * button stays disabled, so a second tap cannot start another charge.
     */
    override fun updateBottomBar(isLoading: Boolean) {
        setNavigationVisible(isLoading)
        (view as SelectPaymentViewProxy).binding.payInvoice.isEnabled = !isLoading
    }

    override fun onThreeDSCancelled() {
        super.onThreeDSCancelled()
        analyticsManager.track3DSecureCancel(booking, "unpaid_invoice")
        analyticsManager.trackInvoicePaymentError(
            buildUnpaidInvoiceAnalytics(UnpaidInvoiceAnalytics.UnpaidErrorType.OTHER)
        )
    }

    /**
     * If findUnpaidInvoice yields no invoice id, no event is logged and no charge is requested.
     */
    fun onCardSelected(card: CreditCard) {
        updateBottomBar(true)
        findUnpaidInvoice()?.id?.let { invoiceId ->
            val newCardAnalytics = buildUnpaidInvoiceAnalytics()
            analyticsManager.trackEvent(
                AnalyticsEvent("invoice_use_saved_card", firebaseExtra = newCardAnalytics.toBundle())
            )
            analyticsManager.trackEvent(
                AnalyticsEvent("invoice_pay_intent", firebaseExtra = newCardAnalytics.toBundle())
            )

            // Every profile type makes the same recoverInvoice call, with null as the third
            // argument.
            when (booking.profileType) {
                ProfileType.V4B -> {
                    dataProvider.recoverInvoice(invoiceId, card.id, null)
                }
                ProfileType.PERSONNAL -> {
                    dataProvider.recoverInvoice(invoiceId, card.id, null)
                }
                ProfileType.PRO -> {
                    dataProvider.recoverInvoice(invoiceId, card.id, null)
                }
            }
        }
    }


    /**
     * A booking with exactly one invoice returns it without checking its paid flag or reference.
     * Example with invoices A (paid), B (unpaid, reference "X") and C (unpaid): ref "X" returns B
     * as soon as the loop reaches it, while ref "Y" finishes the loop and returns C.
     */
    fun findUnpaidInvoice(): Booking.Invoice? {
        if (booking.invoices?.size == 1) {
            return booking.invoices!!.single()
        }
        // The invoice matching the reference wins, else the last unpaid one
        var unpaidInvoice: Booking.Invoice? = null
        for (invoice in booking.invoices!!) {
            if (!invoice.isPaid) {
                unpaidInvoice = invoice
            }
            if (invoice.reference == ref) {
                return invoice
            }
        }
        return unpaidInvoice
    }

    /**
     * The booking payment type is "google_pay" for a Google Pay source, the card's own type for a
     * processout_apm source, and "card" otherwise. The invoice payment type starts as the user's
     * companyPayment, or "" when that is null. PERSONNAL replaces it with the booking type, PRO
     * always uses "card", and V4B replaces it only when it is "individual-card". Example: a V4B
     * user with "individual-card" and a Google Pay booking card reports "google_pay" for both.
     * invoiceId carries the screen's ref, not the invoice id.
     */
    fun buildUnpaidInvoiceAnalytics(errorType: UnpaidInvoiceAnalytics.UnpaidErrorType? = null): UnpaidInvoiceAnalytics {
        val profile = booking.profileType
        var paymentMethodType =
            dataProvider.userManager.user?.companyPayment.orEmpty()

        val creditCard = booking.creditCard

        val type = when {
            creditCard?.source?.contains("google_pay") == true -> "google_pay"
            creditCard?.source?.contains("processout_apm") == true -> creditCard.type
            else -> "card"
        }


        when (profile) {
            ProfileType.PERSONNAL -> paymentMethodType = type
            ProfileType.PRO -> paymentMethodType = "card"
            ProfileType.V4B -> if (paymentMethodType == "individual-card") paymentMethodType = type
        }

        return UnpaidInvoiceAnalytics(
            invoiceId = ref,
            bookingId = booking.bookingId,
            invoicePaymentType = paymentMethodType,
            bookingPaymentType = type,
            profile = profile.profileTypeToAnalyticsName(),
            errorCause = errorType
        )
    }

    /**
     * This re-enables the bar and logs the failure. The throwable goes to handleError only when it
     * is non-null, so a failure can be logged without a user-facing error.
     */
    fun handlePaymentError(throwable: Throwable?, errorType: UnpaidInvoiceAnalytics.UnpaidErrorType) {
        updateBottomBar(false)
        analyticsManager.trackInvoicePaymentError(buildUnpaidInvoiceAnalytics(errorType))
        throwable?.let { handleError(it) }
    }

    /**
     * On success the bar is re-enabled, a confirmation banner is shown and the bottom navigation
     * switches to the bookings tab.
     */
    fun onUnpaidInvoicePaid() {
        analyticsManager.trackEvent(
            AnalyticsEvent("Pay_Unpaid_Invoice", firebaseExtra = buildUnpaidInvoiceAnalytics().toBundle())
        )
        updateBottomBar(false)
        showSuccessBannerFromResource(R.string.unpaid_invoice_confirmation, 10_000L)
        selectBottomCategory(BottomBarable.Category.BOOKINGS)
    }

    /**
     * After 3-D Secure succeeds, only the confirmation is logged and the provider state refreshed;
     * the bottom bar is not re-enabled here.
     */
    override fun onPaymentComplete() {
        analyticsManager.track3DSecureConfirm(type = "unpaid_invoice")
        dataProvider.refreshState()
    }

    override fun onPaymentError(throwable: Exception) {
        handlePaymentError(throwable, UnpaidInvoiceAnalytics.UnpaidErrorType.PAYMENT_WITH_3DS_ERROR)
    }

    /**
     * Unlike onPaymentError, this passes the message to the base implementation and does not call
     * handlePaymentError, so the bar is not touched here. It logs both a 3-D Secure failure and an
     * invoice payment error.
     */
    override fun onPaymentErrorWithMessage(e: Exception, message: String) {
        super.onPaymentErrorWithMessage(e, message)
        analyticsManager.track3DSecureFail(type = "unpaid_invoice")
        analyticsManager.trackInvoicePaymentError(
            buildUnpaidInvoiceAnalytics(UnpaidInvoiceAnalytics.UnpaidErrorType.PAYMENT_WITH_3DS_ERROR)
        )
    }
}
