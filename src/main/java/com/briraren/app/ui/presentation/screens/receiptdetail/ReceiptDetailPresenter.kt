/*
 * Shows a booking's receipt. On creation it swaps the passed booking for the provider's cached
 * copy and turns it into adapter items: charges, trip reason and a payment summary. It shows the
 * claim and invoice buttons only when the booking has invoices. The booking field must be set
 * before buildItems, formatPrice or paymentList run, so the init block assigns it first. With no
 * booking it records a non-fatal error and moves the bottom bar to bookings. Coroutines run in the
 * fragment's lifecycle scope, and analytics is resolved lazily from the environment Koin scope.
 */
package com.briraren.app.ui.presentation.screens.receiptdetail

import app.click.receiptdetail.ReceiptDetailClickListener
import androidx.core.os.bundleOf
import androidx.core.view.isVisible
import androidx.lifecycle.LifecycleCoroutineScope
import com.briraren.app.core.manager.AnalyticsEvent
import com.briraren.app.core.manager.AnalyticsManager
import com.briraren.app.core.model.server.Booking
import com.briraren.app.core.model.server.BookingMeanOfPayment
import com.briraren.app.core.model.server.Init
import com.briraren.app.core.util.BookingUtil
import com.briraren.app.core.util.DateUtil
import com.briraren.app.core.util.PriceUtil
import com.briraren.app.ui.presentation.BottomBarable
import com.briraren.app.ui.presentation.presenter.BasePresenter
import com.briraren.app.ui.presentation.screens.endrentalverifypictures.SyveFenVerifyPicturesPresenter
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import app.logging.ComposeUtils
import org.koin.core.qualifier.named

class ReceiptDetailPresenter(
    provider: ReceiptDetailDataProvider,
    view: ReceiptDetailViewProxy,
    private val lifecycleCoroutineScope: LifecycleCoroutineScope,
    booking: Booking?
) : BasePresenter<ReceiptDetailDataProvider, ReceiptDetailViewProxy>(provider, view), ReceiptDetailDef.IPresenter {

    /**
     * Sends the close-receipt analytics event with the current isNative flag on every call, then
     * answers with a type check of this presenter against SyveFenVerifyPicturesPresenter.
     */
    override fun isSyveFenVerifyPictures(): Boolean {
            analyticsManager.trackEvent(
                AnalyticsEvent(
                    "booking_detail_close_receipt",
                    params = bundleOf(
                        "isNative" to isNative
                    )
                )
            )
            return (this as Any) is SyveFenVerifyPicturesPresenter
        }

    // resolved from the environment scope
    /** Also read by ReceiptDetailClickListener for its tracking. */
    val analyticsManagerLazy: Lazy<AnalyticsManager> = lazy {
        // Runs only on first use of analyticsManager; getOrCreateScope reuses the scope with id
        // environmentScope or creates it under the Environment qualifier.
        getKoin().getOrCreateScope("environmentScope", named("Environment")).get<AnalyticsManager>()
    }
    private val analyticsManager: AnalyticsManager by analyticsManagerLazy


    override val coroutineScope: CoroutineScope
        get() = lifecycleCoroutineScope

    /**
     * Sent as the isNative parameter of the close-receipt event; it starts true and nothing in
     * this class changes it.
     */
    var isNative = true
    /**
     * Assigned only when a non-null booking is passed; reading it otherwise throws
     * UninitializedPropertyAccessException.
     */
    lateinit var booking: Booking

    init {
        if (booking != null) {
            this.booking = booking

            // get the latest version of the booking
            this.booking = provider.bookings.findBooking(booking.id) ?: booking

            // Built after the refresh above, so the items reflect the cached booking when one
            // exists.
            view.adapter.submitList(buildItems())
            view.binding.invoiceClaimCta.run {
                // The claim button needs both an invoice-inquiry claim in the configuration and at
                // least one invoice, since an empty invoice list makes paymentList null.
                isVisible = provider.configurationLoader.getClaim(Init.ClaimType.INVOICE_INQUIRY) != null &&
                        paymentList != null
                setOnClickListener(ReceiptDetailClickListener(view, 0))
            }
            view.binding.invoicesCta.isVisible = paymentList != null
            view.binding.invoicesCta.setOnClickListener(ReceiptDetailClickListener(view, 1))

        } else {
            ComposeUtils.recordNonFatal("Unable to open with null booking")
            selectBottomCategory(BottomBarable.Category.BOOKINGS)
        }
    }

    /**
     * Returns items in display order: the charges group only when there is at least one charge,
     * the travel reason only when it is not blank, and last, always, the payment info item.
     */
    fun buildItems(): ArrayList<ReceiptDetailAdapterItem> {
        val list = arrayListOf<ReceiptDetailAdapterItem>()
        val booking = booking
        val dataProvider = dataProvider as ReceiptDetailDataProvider

        // A null charges list yields no charges group; each charge carries the voucher flag, with
        // a null isVoucher counting as false.
        val bookingCharges = booking.charges?.map { bookingCharge ->
            (ReceiptDetailAdapterItem.BookingCharge(bookingCharge, booking.isVoucher == true))
        } ?: listOf()

        if (bookingCharges.isNotEmpty()) {
            list += ReceiptDetailAdapterItem.ChargesItem(bookingCharges)
        }

        // travel reason
        if (booking.tripReason.isNullOrBlank().not())
            list += ReceiptDetailAdapterItem.TravelReasonItem(booking.tripReason!!)

        // date of the charge stage, in the agglomeration's time
        var lastChargeDateStr: String? = null
        // Only the first stage of type charge is used; with no such stage or no time on it,
        // lastChargeDateStr stays null.
        booking.stages
            ?.firstOrNull { it.type() == "charge" }?.time()
            ?.let {
                dataProvider.locations
                    .let { locationList ->
                        if (booking.deliveryZoneId != null)
                            locationList.findAgglomerationByDeliveryZone(booking.deliveryZoneId)
                        else
                            locationList.findAgglomerationByParkingId(booking.parkingId)
                    }
                    .let { agglo ->
                        DateUtil.toAgglomerationTime(it, agglo)
                    }.let {
                        lastChargeDateStr = DateUtil.formatDayMonthYearTime(it, activity)
                    }
            }

        val paymentItem: BookingMeanOfPayment
        val apmCard = booking.creditCard
        // A card source containing processout_apm selects the APM path; the logo comes from the
        // cached APM with the same gateway id, or is null when none matches.
        if (apmCard?.source?.contains("processout_apm") == true) {
            val apm = dataProvider.thirdPartyApms
                .firstOrNull { it.bookingPaymentMethod.gatewayId == apmCard.gatewayId }
            paymentItem = BookingMeanOfPayment.ThirdPartyAPM(apmCard, apm?.logoUrl2)
            // load the APM list when it is not known yet
            if (dataProvider.thirdPartyApms.isEmpty()) {
                lifecycleCoroutineScope.launch(Dispatchers.Main) {
                    dataProvider.refreshAPMListIfNeeded(booking)
                }
            }
        } else {
            // The name is non-null only when details are missing, with an empty string when the
            // user has no company name.
            val v4bName = dataProvider.userManager
                .let { userManager ->
                    if (BookingUtil.isMissingDetails(userManager, booking))
                        userManager.user?.companyName ?: ""
                    else
                        null
                }
            // The business payment is checked before Google Pay, so a missing-details booking
            // shows the company name even with a Google Pay card.
            paymentItem = when {
                v4bName != null ->
                    BookingMeanOfPayment.V4BPayment(v4bName)
                booking.creditCard?.source?.contains("google_pay") == true ->
                    BookingMeanOfPayment.GooglePay
                else ->
                    BookingMeanOfPayment.Card(booking.creditCard)
            }
        }

        val effectiveStatus = dataProvider.asyncBookingSender.getEffectiveStatus(booking)
        val total = PriceUtil.formatCurrency(booking.amount, booking.currency)
        list += ReceiptDetailAdapterItem.PaymentInfoItem(booking, paymentItem, effectiveStatus, total, lastChargeDateStr)

        return list
    }

    override fun formatPrice(value: Int): String {
        return PriceUtil.formatCurrency(value, booking.currency)
    }

    /**
     * Null both when invoices is null and when it is empty, so callers only need a null check.
     */
    val paymentList
        get() = booking.invoices?.takeIf { it.isNotEmpty() }
}
