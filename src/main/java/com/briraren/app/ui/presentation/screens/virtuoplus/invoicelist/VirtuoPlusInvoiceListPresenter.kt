/*
 * Presents the Virtuo Plus invoice list and decides at construction where the invoices come from.
 * If the response passed in already holds invoices, they are shown at once with loading hidden.
 * Otherwise loading is shown and the provider is asked to fetch. The fetch result returns through
 * onInvoicesLoaded or onError, and both hide loading again. Tapping an invoice opens it in the PDF
 * viewer with a date-range label, and price formatting is passed through to the provider.
 */
package com.briraren.app.ui.presentation.screens.virtuoplus.invoicelist

import androidx.lifecycle.LifecycleCoroutineScope
import com.briraren.app.core.manager.AnalyticsLoggerAnnotation
import com.briraren.app.core.model.server.SubscriptionInvoice
import com.briraren.app.core.model.server.SubscriptionInvoicesResponse
import com.briraren.app.ui.presentation.presenter.BasePresenter
import com.briraren.app.ui.presentation.screens.pdfview.PdfViewFragment
import kotlinx.coroutines.CoroutineScope

@AnalyticsLoggerAnnotation(tag = "Virtuo Plus invoices list")
class VirtuoPlusInvoiceListPresenter(
    provider: VirtuoPlusInvoiceListDef.IDataProvider,
    view: VirtuoPlusInvoiceListDef.IView,
    private val lifecycleCoroutineScope: LifecycleCoroutineScope,
    invoicesResponse: SubscriptionInvoicesResponse?,
) : BasePresenter<VirtuoPlusInvoiceListDef.IDataProvider, VirtuoPlusInvoiceListDef.IView>(provider, view),
    VirtuoPlusInvoiceListDef.IPresenter {
    /**
     * The scope the base presenter works with is the lifecycle scope given by the caller.
     */
    override val coroutineScope: CoroutineScope
        get() = lifecycleCoroutineScope

    init {
        // First check initial data response
        val initialInvoices = invoicesResponse?.invoices()?.takeIf(List<SubscriptionInvoice>::isNotEmpty)
        if (initialInvoices != null) {
            showLoading(display = false)
            view.showInvoices(initialInvoices)
        } else {
            showLoading(display = true)
            (provider as VirtuoPlusInvoiceListDataProvider).fetchInvoices()
        }
    }

    override fun onInvoiceClicked(invoice: SubscriptionInvoice) {
        // The label is built from two patterns, and only the end date carries the year, so a range
        // inside one year shows that year once.
        val invoiceDateRange = "${invoice.startDate.toString("dd MMM")} - ${invoice.endDate.toString("dd MMM yyyy")}"
        val route = PdfViewFragment.newInstance(
            PdfViewFragment.PDFMode.SubscriptionInvoice(invoice.url, invoiceDateRange),
        )
        navigateTo(route, false, true)
    }

    override fun formatPrice(amount: Int, currencyCode: String) = provider.formatPrice(amount, currencyCode)

    override fun onInvoicesLoaded(invoiceList: List<SubscriptionInvoice>) {
        showLoading(display = false)
        view.showInvoices(invoiceList)
    }

    /**
     * A null error only hides loading and reports nothing.
     */
    override fun onError(error: Throwable?) {
        showLoading(display = false)
        error?.let { handleError(it) }
    }
}
