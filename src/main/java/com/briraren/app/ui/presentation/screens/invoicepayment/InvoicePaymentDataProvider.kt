/*
 * Pays one invoice of a booking with a newly created card. The constructor picks the invoice once
 * and stores it, with the booking, in lateinit fields that the other methods read. A card from
 * onCreditCardAdded or onAPMCardCreationSuccess goes to recoverInvoice, which sends a recover
 * request for that invoice. The response either starts a 3-D Secure challenge or calls
 * refreshState, which reloads the user and bookings and then asks the presenter to pay. Managers
 * come from named Koin scopes and are resolved only on first use.
 */
package com.briraren.app.ui.presentation.screens.invoicepayment

import com.briraren.app.core.manager.Bookings
import com.briraren.app.core.manager.DeviceManager
import com.briraren.app.core.manager.UserManager
import com.briraren.app.core.manager.car.CarConnectorFactory
import com.briraren.app.core.model.RecoverInvoiceRequest
import com.briraren.app.core.model.server.Booking
import com.briraren.app.core.model.server.CreditCard
import com.briraren.app.core.model.server.PaymentMethod
import com.briraren.app.core.net.asAPIException
import com.briraren.app.core.net.request.BookingService
import com.briraren.app.core.net.request.InvoiceService
import com.briraren.app.core.net.request.listAndRetryWhenDeviceNotRegistered
import com.briraren.app.core.util.CrashlyticsUtil
import com.briraren.presentation.provider.BaseAlternativePaymentDataProvider
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import logging.Logger
import org.koin.core.qualifier.named

class InvoicePaymentDataProvider(
    booking: Booking?,
    private val ref: String
) : BaseAlternativePaymentDataProvider<InvoicePaymentDef.IPresenter>(), InvoicePaymentDef.IDataProvider {

    /**
     * Each lazy getter creates its named Koin scope if it does not exist yet, so no scope has to
     * be set up before this class is built.
     */
    private val deviceManager: DeviceManager by lazy {
        getKoin().getOrCreateScope("environmentScope", named("Environment")).get<DeviceManager>()
    }
    val userManager: UserManager by lazy {
        getKoin().getOrCreateScope("userScope", named("User")).get<UserManager>()
    }
    private val bookings: Bookings by lazy {
        getKoin().getOrCreateScope("userScope", named("User")).get<Bookings>()
    }

    private val carConnectorFactory: CarConnectorFactory by lazy {
        getKoin().getOrCreateScope("environmentScope", named("Environment")).get<CarConnectorFactory>()
    }

    lateinit var booking: Booking
        private set
    lateinit var invoiceToPay: Booking.Invoice
        private set
    /**
     * Callers can check for a chosen invoice here without touching the lateinit field, which
     * throws while unassigned.
     */
    val invoice: Booking.Invoice? get() = if (::invoiceToPay.isInitialized) invoiceToPay else null

    init {
        // A null booking leaves the booking field unassigned, so later reads of booking throw.
        booking?.run { this@InvoicePaymentDataProvider.booking = this }
        val payableInvoices = booking?.invoices.orEmpty()
        (
            when (payableInvoices.size) {
                // With exactly one invoice it is taken even if its reference differs from ref or
                // it is already paid. With two invoices, say one matching ref and one unpaid, the
                // ref match wins. With no match, the first unpaid invoice is used, and zero
                // invoices reach the error log.
                1 -> payableInvoices.single()
                else -> payableInvoices.firstOrNull { it.reference == ref } ?: payableInvoices.firstOrNull { !it.isPaid }
            }
            )?.let { invoiceToPay = it }
            ?: run { Logger.logError("Unable to display null invoice for bookingId=${booking?.id}") }
    }

    /**
     * This reads the lateinit booking, so it must have been assigned in init.
     */
    override val defaultPaymentMethod: PaymentMethod?
        get() = booking.paymentMethods.firstOrNull { it.isDefault }

    /**
     * A card added here takes the same payment path as a card from an alternative payment method.
     */
    override fun onCreditCardAdded(creditCard: CreditCard) = onAPMCardCreationSuccess(creditCard)

    fun shouldShowGPayOption(): Boolean = booking.paymentMethods.any { it.isGooglePay }

    override fun onAPMCardCreationSuccess(apmCard: CreditCard) {
        presenter.coroutineScope.launch(Dispatchers.Main) {
            try {
                val cardId = apmCard.id
                // invoiceToPay is read inside the try block, so an unassigned invoice is caught
                // and reported through onAPMError instead of crashing the coroutine.
                val invoiceId = invoiceToPay.id
                recoverInvoice(invoiceId, cardId)
            } catch (e: Exception) {
                CrashlyticsUtil.recordException(Exception("Unable to pay invoice with GPay", e))
                presenter.onAPMError(e)
            }
        }
    }

    private fun recoverInvoice(invoiceId: String?, cardId: String) {
        presenter.coroutineScope.launch(Dispatchers.Main) {
            try {
                val service = restServiceProvider.getService(InvoiceService::class.java)
                // The request sends cardId and the invoice id, with null as its middle argument.
                val result = service.recoverInvoice(RecoverInvoiceRequest(invoiceId.orEmpty(), null, cardId))
                val invoice = result?.invoice
                // A 3-D Secure challenge skips the state refresh and is launched instead.
                if (updateThreedsecure(invoice?.threedsecure)) {
                    launch3ds()
                } else {
                    refreshState()
                }
            } catch (error: Throwable) {
                val apiError = error.asAPIException()
                // The error type comes from the first failure and is kept for the retry's error
                // callback.
                val errorType = when {
                    // an APIException carrying an error from the backend is flagged as a back error
                    apiError?.isApiError == true -> UnpaidInvoiceAnalytics.UnpaidErrorType.BACK_ERROR
                    else -> UnpaidInvoiceAnalytics.UnpaidErrorType.OTHER
                }

                // refresh the init when required, then retry
                if (isRetryableInitError(error)) {
                    // The retry reuses the same cardId. A further attempt happens only if
                    // isRetryableInitError accepts the new error.
                    refreshInitAndRetry(
                        { recoverInvoice(invoiceId, cardId) },
                        { (presenter as InvoicePaymentPresenter).handlePaymentError(it, errorType) }
                    )
                } else {
                    (presenter as InvoicePaymentPresenter).handlePaymentError(error, errorType)
                }
            }
        }
    }

    /**
     * Refresh the user state when the [invoiceToPay] has been
     * updated and incite the presenter to drop it
     */
    fun refreshState() {
        // This runs on the presenter's scope, so the coroutine is tied to that presenter's
        // lifecycle.
        presenter.coroutineScope.launch(Dispatchers.Main) {
            try {
                // refresh user
                val user = userManager.refreshUserSuspended(false)
                // The user is stored before the bookings list is requested, so a failure in the
                // bookings call leaves an updated user with stale bookings.
                userManager.updateUser(user)
                // refresh booking
                val bookingsResult = restServiceProvider.getService(BookingService::class.java)
                    .listAndRetryWhenDeviceNotRegistered(deviceManager, carConnectorFactory, false)
                // payInvoice runs after both updates on success, and the catch branch calls it as
                // well, so the presenter always moves on.
                bookings.updateFromList(bookingsResult.bookings)

                (presenter as InvoicePaymentPresenter).payInvoice()
            } catch (e: Throwable) {
                // errors are not shown here so that the success UI is not impacted
                (presenter as InvoicePaymentPresenter).payInvoice()
            }
        }
    }
}
