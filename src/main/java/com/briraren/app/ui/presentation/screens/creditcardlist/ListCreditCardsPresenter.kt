/*
 * Drives the saved payment method list for a screen whose ListCardMode is fixed at construction.
 * It collects the data provider's card flow and rebuilds the adapter list on each emission; it
 * also builds the list once at init from the cards already held. The mode decides the toolbar
 * title, the analytics screen name and what a tap does. A tap can update the card of a pending or
 * confirmed booking, or store the choice in the shared invoice view model. It can also flag Google
 * Pay in the search manager or open card editing. Payment outcomes from the 3DS base presenter are
 * routed to onCardUpdated or showError.
 */
package com.briraren.app.ui.presentation.screens.creditcardlist

import kotlinx.coroutines.CoroutineScope
import android.content.Intent
import androidx.core.os.bundleOf
import androidx.lifecycle.LifecycleCoroutineScope
import com.briraren.app.R
import com.briraren.app.core.manager.AnalyticsLoggerAnnotation
import com.briraren.app.core.manager.AnalyticsManager
import com.briraren.app.core.manager.AsyncAnalyticsRetriever
import com.briraren.app.core.model.server.CreditCard
import com.briraren.app.ui.presentation.presenter.Base3DSPaymentPresenter
import com.briraren.app.ui.presentation.presenter.MeanOfPayment
import com.briraren.app.ui.presentation.presenter.showMessage
import com.briraren.app.ui.presentation.screens.addcreditcard.AddCreditCardFragment
import com.briraren.app.ui.presentation.screens.addcreditcard.CreditCardMode
import com.briraren.app.ui.presentation.screens.invoicepayment.InvoicePaymentViewModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.koin.core.qualifier.named

@AnalyticsLoggerAnnotation
class ListCreditCardsPresenter constructor(
    provider: ListCreditCardsDataProvider,
    view: ListCreditCardsViewProxy,
    lifecycleCoroutineScope: LifecycleCoroutineScope,
    mode: ListCardMode,
    invoicePaymentViewModel: InvoicePaymentViewModel
) : Base3DSPaymentPresenter<ListCreditCardsDef.IDataProvider, ListCreditCardsDef.IView>(provider, view),
    ListCreditCardsDef.IPresenter, AsyncAnalyticsRetriever {

    /**
     * Work launched in this lifecycle scope is cancelled with the lifecycle, so the card collector
     * below needs no manual cleanup; coroutineScope exposes the same scope to the base presenter.
     */
    override val scope: LifecycleCoroutineScope = lifecycleCoroutineScope
    private val cardMode: ListCardMode = mode
    private val paymentViewModel: InvoicePaymentViewModel = invoicePaymentViewModel

    /* ******** Synthetics ************************************************************************************************ */

    private val analyticsManager: AnalyticsManager by lazy {
        // Resolved from Koin on first use, creating the "environmentScope" scope if it does not
        // exist yet.
        getKoin().getOrCreateScope("environmentScope", named("Environment")).get<AnalyticsManager>()
    }

    /* ******** Initializers ********************************************************************************************** */

    init {
        // Runs on the main dispatcher because every emission goes straight to the adapter; each
        // emission replaces the whole list.
        scope.launch(Dispatchers.Main) {
            provider.creditCardsManager.value.cardsFlow.collect {
                showPaymentMethods(it)
            }
        }

        // Only SimpleDisplay gets the delete-method title; every other mode uses the generic list
        // title.
        view.binding.matToolbar.setTitle(
            when (cardMode) {
                ListCardMode.SimpleDisplay -> R.string.card_list_delete_method
                else -> R.string.card_list_title
            }
        )

        // Fills the list from the cards the manager already holds, without waiting for the
        // collector above.
        showPaymentMethods((dataProvider as ListCreditCardsDataProvider).creditCardsManager.value.cards)
    }

    /* ******** BusinessLogic ********************************************************************************************* */

    override val coroutineScope: CoroutineScope get() = scope

    override fun showError(e: Throwable) {
        setLoading(false)
        setLoading(false)
        handleError(e)
    }

    /**
     * Modes not matched here fall back to the class name, so every screen view has a name.
     */
    override fun getScreenName(): String = when (cardMode) {
            is ListCardMode.Booking.UpdatePending -> "Booking Detail Validation Credit Card Modal"
            is ListCardMode.Booking.UpdateConfirmed -> "MyBookings Modify Payment"
            is ListCardMode.SimpleDisplay -> "Profile Card List"
            is ListCardMode.UnpaidInvoice -> "unpaid invoice card list"
            else -> javaClass.name
        }

    /** A card change that needed 3DS validation ends like one that did not. */
    override fun onPaymentComplete() = onCardUpdated()

    override fun onPaymentError(exception: Exception) = showError(exception)

    /**
     * Clears the loading state and asks for fresh bookings; showPaymentMethods is where the swipe
     * spinner is turned off.
     */
    override fun refresh() {
        setLoading(false)
        dataProvider.refreshBookings()
    }

    /**
     * Forwarded so the payment provider manager receives results of the activities it started.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        (dataProvider as ListCreditCardsDataProvider).paymentProviderManager.onActivityResult(requestCode, resultCode, data)
    }

    /* ******** Analytics ************************************************************************************************* */

    fun trackScreenView() {
        analyticsManager.logEvent(null, "booking")
    }

    /* ******** Misc.  *************************************************************************************************** */

    fun onCardUpdated() {
        // Only a confirmed booking update shows the success message, for 10; in every mode the
        // loading state is cleared and the screen is closed.
        scope.launch(Dispatchers.Main) {
            if (cardMode is ListCardMode.Booking.UpdateConfirmed) {
                showMessage(R.string.card_add_success_message, true, 10)
            }
            setLoading(false)
            activity?.onBackPressed()
        }
    }

    /**
     * Puts the Google Pay row first when the mode offers that means of payment, then the cards not
     * flagged isAndroidPay. Example: a mode offering Google Pay with cards A and B, where B is
     * Android Pay, gives [GooglePay, Card(A)].
     */
    fun showPaymentMethods(list: List<CreditCard>) {
        buildList<ListPaymentMethodItem> {
            if (cardMode.getPaymentMethods().any { it is MeanOfPayment.GooglePay }) {
                add(ListPaymentMethodItem.GooglePay)
            }
            addAll(list.filter { !it.isAndroidPay }.map { ListPaymentMethodItem.Card(it) })
        }.also {
            val viewProxy = view as ListCreditCardsViewProxy
            // Stops any swipe-to-refresh spinner, since a list is about to be shown.
            viewProxy.binding.swipeRefreshLayout.isRefreshing = false
            viewProxy.adapter.submitList(it)
        }
    }

    override fun onPaymentMethodSelected(element: ListPaymentMethodItem) {
        when (element) {
            ListPaymentMethodItem.GooglePay -> {
                // The unpaid invoice flow reads the choice from the shared view model; every other
                // mode stores it in the search manager. The screen then closes.
                when (cardMode) {
                    is ListCardMode.UnpaidInvoice -> paymentViewModel.meanOfPaymentState.value = MeanOfPayment.GooglePay
                    else -> (dataProvider as ListCreditCardsDataProvider).searchManager.value.isGooglePaySelected = true
                }
                activity?.onBackPressed()
            }
            is ListPaymentMethodItem.Card -> {
                val card = element.creditCard
                when (cardMode) {
                    is ListCardMode.Booking -> {
                        when (cardMode) {
                            is ListCardMode.Booking.UpdatePending -> {
                                // Loading stays on until onCardUpdated or showError clears it. If
                                // there is no pending booking, the elvis return leaves the whole
                                // method and sends no update.
                                setLoading(true)
                                (dataProvider as ListCreditCardsDataProvider).let { it.updateCardForPendingBooking(card, it.bookings.pendingBooking ?: return) }
                            }
                            is ListCardMode.Booking.UpdateConfirmed -> {
                                // The booking id comes from the mode, not from the card.
                                setLoading(true)
                                (dataProvider as ListCreditCardsDataProvider).updateCreditCardForBooking(
                                    card.id,
                                    (cardMode as ListCardMode.Booking.UpdateConfirmed).bookingId
                                )
                            }
                        }
                    }
                    is ListCardMode.UnpaidInvoice -> {
                        // The invoice mode only records the chosen card and closes the screen; no
                        // server call is made here.
                        paymentViewModel.meanOfPaymentState.value = MeanOfPayment.Card(card)
                        activity?.onBackPressed()
                    }
                    is ListCardMode.SimpleDisplay -> {
                        // Opens the card form in modification mode, passing the tapped card under
                        // the "param_credit_card_mode" key.
                        addFragment(
                            AddCreditCardFragment().apply {
                                arguments = bundleOf(
                                    "param_credit_card_mode" to CreditCardMode.Modification(card)
                                )
                            }, false, true
                        )
                    }
                }
            }
        }
    }
}
