/*
 * Drives the invoice payment screen. It renders the invoice, its formatted amount and the chosen
 * mean of payment into the view proxy's adapter, opens card selection or an invoice PDF, and
 * reports errors and success to analytics. The activity-scoped view model's meanOfPaymentState is
 * the shared state, and every emission rebuilds the list. A completed payment refreshes the
 * provider, while 3DS, request, Google Pay and unknown errors each show an error and log an
 * UnpaidInvoiceAnalytics built from the booking, the current user and the selected mean. Most
 * methods cast dataProvider to InvoicePaymentDataProvider, so the presenter requires that
 * provider.
 */
package com.briraren.app.ui.presentation.screens.invoicepayment

import android.content.Intent
import androidx.lifecycle.LifecycleCoroutineScope
import com.briraren.app.R
import com.briraren.app.core.manager.AnalyticsEvent
import com.briraren.app.core.manager.AnalyticsLoggerAnnotation
import com.briraren.app.core.manager.AnalyticsManager
import com.briraren.app.core.model.server.Booking
import com.briraren.app.core.model.server.toPaymentConsumer
import com.briraren.app.core.util.PriceUtil
import com.briraren.app.ui.presentation.BottomBarable
import com.briraren.app.ui.presentation.presenter.BaseAlternativePaymentPresenter
import com.briraren.app.ui.presentation.presenter.MeanOfPayment
import com.briraren.app.ui.presentation.presenter.showError
import com.briraren.app.ui.presentation.presenter.showMessage
import com.briraren.app.ui.presentation.screens.creditcardlist.ListCardMode
import com.briraren.app.ui.presentation.screens.creditcardlist.ListCreditCardsFragment
import com.briraren.app.ui.presentation.screens.invoicepayment.UnpaidInvoiceAnalytics.UnpaidErrorType
import com.briraren.app.ui.presentation.screens.pdfview.PdfViewFragment
import com.briraren.presentation.provider.Base3DSPaymentDataProvider
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.koin.core.qualifier.named

@AnalyticsLoggerAnnotation(tag = "MyBookings Pay Invoice")
class InvoicePaymentPresenter(
    provider: InvoicePaymentDataProvider,
    view: InvoicePaymentViewProxy,
    private val lifecycleCoroutineScope: LifecycleCoroutineScope,
    val viewModel: InvoicePaymentViewModel,
) : BaseAlternativePaymentPresenter<InvoicePaymentDef.IDataProvider, InvoicePaymentDef.IView>(
    provider,
    view,
), InvoicePaymentDef.IPresenter {

    // Resolved from the Koin "environmentScope" scope
    private val analytics: AnalyticsManager by lazy {
        // getOrCreateScope reuses an existing scope with this id, so presenters share one
        // AnalyticsManager, and lazy defers the lookup until the first analytics call.
        getKoin().getOrCreateScope("environmentScope", named("Environment")).get<AnalyticsManager>()
    }

    /**
     * Coroutines launched on this scope follow the fragment lifecycle and are cancelled when it is
     * destroyed.
     */
    override val coroutineScope: CoroutineScope
        get() = lifecycleCoroutineScope

    init {
        // With no invoice nothing is rendered, and the screen is left through the activity's back
        // press.
        if (provider.invoice != null) {
            lifecycleCoroutineScope.launch(Dispatchers.Main) {
                // Rebuilds the list whenever the view model's mean of payment changes, for as long
                // as the lifecycle scope lives.
                viewModel.meanOfPaymentState.collect { meanOfPayment ->
                    showPaymentMethod(meanOfPayment)
                }
            }
            view.binding.matToolbar.title = provider.invoiceToPay.reference
            // Draws the current selection immediately, since the launched collector only runs once
            // the main dispatcher gets to it.
            showPaymentMethod(viewModel.meanOfPaymentState.value)
        } else {
            activity.onBackPressed()
        }
    }

    override fun openCardSelection() {
        val unpaidDataProvider = dataProvider as InvoicePaymentDataProvider
        // The provider decides whether the card list offers Google Pay as an option.
        val shouldShowGPayOption = unpaidDataProvider.shouldShowGPayOption()
        showFragmentTransaction(
            ListCreditCardsFragment.newInstance(
                ListCardMode.UnpaidInvoice(shouldShowGPayOption),
            ),
            addBackstack = true,
            clearBackstack = false,
        )
    }

    /**
     * A completed payment refreshes the provider state, which also logs a 3DS confirm event.
     */
    override fun onPaymentComplete() = onRefresh()

    /**
     * Generic payment failures are routed to the 3DS path and logged with the
     * PAYMENT_WITH_3DS_ERROR cause.
     */
    override fun onPaymentError(exception: Exception) = onThreeDSError(exception)

    override fun onThreeDSError(error: Throwable) {
        handlePaymentError(error, UnpaidErrorType.PAYMENT_WITH_3DS_ERROR)
    }

    override fun onRequestError(errorId: String, error: Throwable?) {
        // Loading is not reset here, unlike in handlePaymentError; two events are logged, the
        // first with no booking.
        showError(error)
        analytics.trackPaymentError(
            null,
            "unpaid_invoice",
        )
        analytics.trackInvoicePaymentError(
            buildAnalytics(
                errorType = UnpaidErrorType.PAYMENT_WITH_3DS_ERROR,
            ),
        )
    }

    override fun onGooglePayError(exception: java.lang.Exception) {
        showError(exception)
        analytics.trackInvoicePaymentError(
            buildAnalytics(
                errorType = UnpaidErrorType.GPAY_ERROR,
            ),
        )
    }

    /**
     * An activity result is handed to the provider's payment manager. The cast requires the
     * provider to implement Base3DSPaymentDataProvider.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        (dataProvider as Base3DSPaymentDataProvider<*>).let {
            it.paymentProviderManager.onActivityResult(requestCode, resultCode, data)
        }
    }

    override fun onUnknownError() {
        // There is no exception to describe, so a generic error is shown; the payment error event
        // here carries the booking.
        showError(e = null)
        val unpaidDataProvider = dataProvider as InvoicePaymentDataProvider
        analytics.trackPaymentError(
            unpaidDataProvider.booking,
            "unpaid_invoice",
        )
        analytics.trackInvoicePaymentError(
            buildAnalytics(
                errorType = UnpaidErrorType.OTHER,
            ),
        )
    }

    override fun onRefresh() {
        // The confirm event is sent without a booking before the provider reloads its state.
        analytics.track3DSecureConfirm(
            null,
            "unpaid_invoice",
        )
        val unpaidDataProvider = dataProvider as InvoicePaymentDataProvider
        unpaidDataProvider.refreshState()
    }

    override fun openInvoice(invoice: Booking.Invoice) {
        // Day/month pattern: an invoice dated 14 March gives a title like "<title> <check-in
        // label> 14/03"; a null date puts the text "null" into the title.
        val dateTimePattern = "dd/MM"
        showFragmentTransaction(
            PdfViewFragment.newInstance(PdfViewFragment.PDFMode.RentalInvoice(
                invoice = invoice,
                invoiceTitle = "${invoice.title} ${context.getString(R.string.label_checkin_at)} ${invoice.date?.toString(dateTimePattern)}",
            )),
            addBackstack = true, clearBackstack = false,
        )
    }

    override fun onLoadingChanged(isLoading: Boolean) {
        setLoading(isLoading)
    }

    /**
     * bookingPaymentType describes the card stored on the booking, while invoicePaymentType
     * describes the mean currently selected in the view model, so the two can differ.
     */
    private fun buildAnalytics(
        errorType: UnpaidErrorType? = null,
    ): UnpaidInvoiceAnalytics {
        val unpaidDataProvider = dataProvider as InvoicePaymentDataProvider
        val profileType = unpaidDataProvider.booking.profileType
        val user = unpaidDataProvider.userManager.currentUser
        val userType = user?.accountType ?: ""
        var paymentMethod = unpaidDataProvider.booking.creditCard
        val meanOfPayment = viewModel.meanOfPaymentState.value
        // A google_pay source wins, a processout_apm source reports the card's own type, and
        // anything else, including no card, counts as "card"; for example, source "processout_apm"
        // with type "ideal" gives "ideal".
        val paymentType = if (paymentMethod?.source?.contains("google_pay") == true) {
            "google_pay"
        } else {
            if (paymentMethod != null && paymentMethod.source?.contains("processout_apm") == true){
                paymentMethod.type
            }else{
                "card"
            }

        }
        // Personal bookings report the card kind and pro bookings always report "card". V4B
        // bookings report the card kind only for individual-card accounts and otherwise the
        // account type, which is empty when there is no current user.
        val paymentUserType = when (profileType) {
            Booking.ProfileType.PERSONNAL -> paymentType

            Booking.ProfileType.PRO -> "card"
            Booking.ProfileType.V4B -> if (userType == "individual-card") {
                paymentType
            } else {
                userType
            }
        }
        val invoiceId = unpaidDataProvider.invoiceToPay.reference
        val orderId = unpaidDataProvider.booking.id
        // A when used as an expression must be exhaustive, so a new MeanOfPayment kind needs a
        // branch here.
        val analyticsMeanOfPayment = when (meanOfPayment) {
            is MeanOfPayment.Card -> "card"
            is MeanOfPayment.GooglePay -> "google_pay"
        }
        val paymentConsumer = profileType.toPaymentConsumer()
        return UnpaidInvoiceAnalytics(
            invoiceId = invoiceId.orEmpty(),
            bookingId = orderId,
            invoicePaymentType = analyticsMeanOfPayment,
            bookingPaymentType = paymentUserType,
            profile = paymentConsumer,
            errorCause = errorType,
        )
    }

    /**
     * Turning loading off first re-enables the pay button before the error is logged and shown.
     */
    fun handlePaymentError(error: Throwable?, unpaidErrorType: UnpaidErrorType) {
        setLoading(false)
        analytics.trackInvoicePaymentError(
            buildAnalytics(
                errorType = unpaidErrorType,
            ),
        )
        showError(error)
    }

    /**
     * On success it logs the event with no error cause, stops loading, shows a message that
     * finishes the screen and switches the bottom bar to bookings.
     */
    fun payInvoice() {
        analytics.logEvent(
            AnalyticsEvent(
                "Pay_Unpaid_Invoice",
                firebaseExtra = buildAnalytics().toBundle(),
            ),
        )
        setLoading(false)
        showMessage(
            messageId = R.string.invoice_paid_successfully,
            finishScreen = true,
        )
        selectBottomBarCategory(BottomBarable.Category.BOOKINGS)
    }

    /**
     * The pay button stays disabled while loading, so it can't be tapped during a request.
     */
    override fun setLoading(loading: Boolean) {
        showLoading(loading)
        (view as InvoicePaymentViewProxy).binding.payInvoice.isEnabled = !loading
    }

    /**
     * Rebuilds the whole list in a fixed order: invoice title, invoice block, payment title,
     * payment block.
     */
    private fun showPaymentMethod(payment: MeanOfPayment) {
        val items = mutableListOf<InvoicePaymentAdapterItem>()
        items += InvoicePaymentAdapterItem.SectionTitle(R.string.invoice_payment_section_invoice)
        val unpaidDataProvider = dataProvider as InvoicePaymentDataProvider
        val invoice = unpaidDataProvider.invoiceToPay
        val amount = invoice.amount
        val currency = unpaidDataProvider.booking.currency
        // A null amount is shown as zero in the booking's currency.
        val priceText = PriceUtil.formatPrice(amount ?: 0, currency)
        items += InvoicePaymentAdapterItem.InvoiceBlock(invoice, priceText)
        items += InvoicePaymentAdapterItem.SectionTitle(R.string.invoice_payment_section_payment)
        items += when (payment) {
            is MeanOfPayment.GooglePay -> {
                InvoicePaymentAdapterItem.PaymentBlock.GPay
            }

            is MeanOfPayment.Card -> {
                // A card selection that holds no card renders the None block.
                payment.creditCard?.let {
                    InvoicePaymentAdapterItem.PaymentBlock.Card(card = it)
                } ?: InvoicePaymentAdapterItem.PaymentBlock.None
            }
        }
        (view as InvoicePaymentViewProxy).adapter.submitList(items)
    }

    /** Closes this screen. */
    override fun onBackPress() {
        (activity as? androidx.fragment.app.FragmentActivity)?.supportFragmentManager?.popBackStack()
    }
}
