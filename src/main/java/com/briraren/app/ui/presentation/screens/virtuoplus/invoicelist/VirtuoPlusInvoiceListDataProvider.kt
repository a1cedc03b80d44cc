/*
 * Supplies the invoice list presenter with price formatting and loaded invoices, using a REST
 * client and currency formatter resolved from Koin. fetchInvoices calls the subscription service
 * inside the presenter's coroutine scope. It then hands either the invoices or the caught
 * exception back to the presenter.
 */
package com.briraren.app.ui.presentation.screens.virtuoplus.invoicelist

import com.briraren.app.core.manager.Currencies
import com.briraren.app.core.net.RestServiceProvider
import com.briraren.app.core.net.request.SubscriptionService
import com.briraren.presentation.provider.BaseDataProvider

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

import org.koin.core.qualifier.named

class VirtuoPlusInvoiceListDataProvider : BaseDataProvider<VirtuoPlusInvoiceListDef.IPresenter>(), VirtuoPlusInvoiceListDef.IDataProvider {

    // Both dependencies are resolved from the environment Koin scope
    private val restServiceProvider: RestServiceProvider by lazy {
        getKoin().getOrCreateScope("environmentScope", named("Environment")).get<RestServiceProvider>()
    }
    private val currencies: Currencies by lazy {
        getKoin().getOrCreateScope("environmentScope", named("Environment")).get<Currencies>()
    }

    /**
     * Initialised at construction, which resolves restServiceProvider immediately, so the
     * environment scope must be usable when this provider is created; currencies stays unresolved
     * until formatPrice first runs.
     */
    private val subscriptionService: SubscriptionService =
        restServiceProvider.getService(SubscriptionService::class.java)
    override fun formatPrice(amount: Int, currency: String): String {
        return currencies.formatPrice(amount, currency)
    }

    fun fetchInvoices() {
        // The coroutine runs on the main dispatcher and is cancelled along with the presenter's
        // scope.
        presenter.coroutineScope.launch(Dispatchers.Main) {
            try {
                val response = subscriptionService.getInvoicesDetails()
                presenter.onInvoicesLoaded(response.invoices())
            } catch (e: Exception) {
                presenter.onError(e)
            }
        }
    }
}
