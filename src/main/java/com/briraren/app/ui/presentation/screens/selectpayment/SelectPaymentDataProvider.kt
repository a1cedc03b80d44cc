/*
 * Recovers an unpaid invoice by paying it with a chosen or newly added card, then reloads the user
 * and bookings before telling the presenter that the invoice is paid. payWithNewCard first adds
 * the card through the inherited payment provider manager and, on success, passes the new card's
 * reference to recoverInvoice. recoverInvoice sends the recovery request and starts 3-D Secure
 * when updateThreedsecure asks for it; otherwise it calls refreshState. Failures are sorted into
 * an analytics error type, then either retried after an init refresh or handed to the presenter.
 * All of this work runs on the presenter's coroutine scope, on the main dispatcher.
 */
package com.briraren.app.ui.presentation.screens.selectpayment

import com.briraren.app.ui.presentation.screens.invoicepayment.UnpaidInvoiceAnalytics
import com.briraren.app.core.manager.Bookings
import com.briraren.app.core.manager.CreditCards
import com.briraren.app.core.manager.DeviceManager
import com.briraren.app.core.manager.UserManager
import com.briraren.app.core.manager.car.CarConnectorFactory
import com.briraren.app.core.model.RecoverInvoiceRequest
import com.briraren.app.core.model.server.CreditCard
import com.briraren.app.core.net.findApiException
import com.briraren.app.core.net.request.BookingService
import com.briraren.app.core.net.request.InvoiceService
import com.briraren.app.core.net.request.listAndRetryWhenDeviceNotRegistered
import com.briraren.app.ui.presentation.presenter.showErrorBannerFromResource
import com.briraren.presentation.provider.Base3DSPaymentDataProvider
import com.virtuo.customer.R
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.koin.core.qualifier.named

class SelectPaymentDataProvider : Base3DSPaymentDataProvider<SelectPaymentPresenter>(),
    SelectPaymentDef.IDataProvider {

    /**
     * Each manager is resolved from Koin on first use. This one and carConnectorFactory come from
     * the environment scope; the others come from the user scope, and getOrCreateScope creates a
     * scope when it does not exist yet.
     */
    private val deviceManager: DeviceManager by lazy {
        getKoin().getOrCreateScope("environmentScope", named("Environment"))
            .get()
    }

    val userManager: UserManager by lazy {
        getKoin().getOrCreateScope("userScope", named("User"))
            .get()
    }

    private val bookings: Bookings by lazy {
        getKoin().getOrCreateScope("userScope", named("User")).get()
    }

    val creditCards: CreditCards by lazy {
        getKoin().getOrCreateScope("userScope", named("User")).get()
    }

    private val carConnectorFactory: CarConnectorFactory by lazy {
        getKoin().getOrCreateScope("environmentScope", named("Environment"))
            .get()
    }

    fun recoverInvoice(
        invoiceServerRef: String?,
        carRegistration: String?,
        cardServerRef: String?,
    ) {
        val presenter = presenter as SelectPaymentPresenter

        presenter.coroutineScope.launch(Dispatchers.Main) {
            try {
                val invoiceService: InvoiceService = restServiceProvider.getService(InvoiceService::class.java)
                // A null invoice reference is sent as an empty string, while the card reference
                // and car registration are passed through as they are, nullable.
                val request = RecoverInvoiceRequest(invoiceServerRef.orEmpty(), cardServerRef, carRegistration)
                val invoice = invoiceService.recoverInvoice(request)?.invoice

                // The invoice's 3-D Secure data, null when no invoice came back, goes to
                // updateThreedsecure. A true result launches the 3DS flow instead of refreshing
                // state.
                if (updateThreedsecure(invoice?.threedsecure)) {
                    launch3ds()
                } else {
                    refreshState()
                }
            } catch (e: Throwable) {
                val apiException = findApiException(e)
                // An HTTP code of 500 or more counts as a back-end error. Anything else, including
                // a failure with no API exception (treated as code 0), counts as OTHER. For
                // example, 502 gives BACK_ERROR and 402 gives OTHER.
                val errorType: UnpaidInvoiceAnalytics.UnpaidErrorType =
                    if ((apiException?.httpCode ?: 0) >= 500) UnpaidInvoiceAnalytics.UnpaidErrorType.BACK_ERROR
                    else UnpaidInvoiceAnalytics.UnpaidErrorType.OTHER

                if (isRetryableInitError(e)) {
                    // For a retryable init error, init is refreshed and recoverInvoice runs again
                    // with the same three arguments. If that refresh fails, its exception is
                    // reported with the error type computed from the first failure.
                    refreshInitAndRetry(
                        {
                            recoverInvoice(
                                invoiceServerRef,
                                carRegistration,
                                cardServerRef
                            )
                        },
                        { exception: Throwable ->
                            (presenter as SelectPaymentPresenter).handlePaymentError(exception, errorType)
                        }
                    )
                } else {
                    (presenter as SelectPaymentPresenter).handlePaymentError(e, errorType)
                }
            }
        }
    }

    fun refreshState() {
        val presenter = presenter as SelectPaymentPresenter

        presenter.coroutineScope.launch(Dispatchers.Main) {
            try {
                // The user is refreshed and cached first. The booking list is then reloaded
                // through listAndRetryWhenDeviceNotRegistered and replaces the stored bookings.
                val user = userManager.refreshUserSuspended(false)
                userManager.cacheUser(user)

                val bookingService: BookingService = restServiceProvider.getService(BookingService::class.java)
                val bookingListResponse = listAndRetryWhenDeviceNotRegistered(
                    deviceManager,
                    carConnectorFactory,
                    bookingService,
                    false
                )
                bookings.updateFromList(bookingListResponse.bookings)
                (presenter as SelectPaymentPresenter).onUnpaidInvoicePaid()
            } catch (ignored: Throwable) {
                // The presenter is notified even when the refresh fails
                (presenter as SelectPaymentPresenter).onUnpaidInvoicePaid()
            }
        }
    }

    /**
     * Nothing happens when invoiceRef is null. On success, the new card's reference recovers the
     * invoice with no car registration. On error, loading is hidden, an ADD_CARD_ERROR is tracked
     * and an invalid-card banner is shown.
     */
    override fun payWithNewCard(invoiceRef: String?, creditCard: CreditCard) {
        invoiceRef?.let {
            paymentProviderManager.addCreditCard(
                creditCard,
                onSuccess = { recoverInvoice(invoiceRef, null, it) },
                onError = { _: Exception ->
                    val presenter = presenter as SelectPaymentPresenter
                    presenter.showLoading(false)
                    presenter.analyticsManager.trackInvoicePaymentError(
                        presenter.buildUnpaidInvoiceAnalytics(UnpaidInvoiceAnalytics.UnpaidErrorType.ADD_CARD_ERROR)
                    )
                    presenter.showErrorBannerFromResource(R.string.credit_card_not_valid)
                }
            )
        }
    }
}
