/*
 * Fills the invoice list view once, at construction: it picks which invoices to show, finds the
 * oldest and latest creation dates among them, and hands the list, a plural title and the date
 * range straight to the view proxy's bindings.
 */
package com.briraren.app.ui.presentation.screens.invoices

import com.briraren.app.core.manager.AnalyticsLoggerAnnotation
import com.briraren.app.ui.presentation.presenter.BasePresenter
import com.virtuo.customer.R

@AnalyticsLoggerAnnotation(tag = "MyBookings Invoice List")
class InvoicesPresenter(provider: InvoicesDataProvider, view: InvoicesViewProxy, private val isUnpaidFlow: Boolean, private val showUnpaidOnly: Boolean)
    : BasePresenter<InvoicesDef.IDataProvider, InvoicesDef.IView>(provider, view), InvoicesDef.IPresenter {

    init {
        val invoices = provider.booking.invoices ?: emptyList()
        // With unpaid-only set, just unpaid invoices stay; otherwise paid ones come first and
        // unpaid ones after, each keeping its order, so [U1, P1, U2] becomes [P1, U1, U2].
        val sortedInvoices = if (provider.showUnpaidOnly) {
            invoices.filterNot { it.isPaid }
        } else {
            invoices.filter { it.isPaid } + invoices.filterNot { it.isPaid }
        }
        // Applies the presenter's own flag; when it equals the provider's flag, every entry of
        // sortedInvoices is kept.
        val shownInvoices = sortedInvoices.filter { !showUnpaidOnly || !it.isPaid }
        // Invoices with a null createdAt never replace a bound, because the safe call yields null
        // and the == true check fails.
        var oldestDate = shownInvoices.firstOrNull()?.createdAt
        var latestDate = shownInvoices.firstOrNull()?.createdAt
        shownInvoices.forEach {
            if (it.createdAt?.isBefore(oldestDate) == true) {
                oldestDate = it.createdAt
            }
            if (it.createdAt?.isAfter(latestDate) == true) {
                latestDate = it.createdAt
            }
        }
        // Shows day, full month name and year of the oldest and latest dates, joined by a dash.
        val datesString = "${oldestDate?.toString("dd MMMM yyyy")} - ${latestDate?.toString("dd MMMM yyyy")}"

        // The adapter is an inner class of the proxy, so it has to be created from this proxy
        // instance.
        val invoicesView = view as InvoicesViewProxy
        invoicesView.binding.recyclerView.adapter = invoicesView.InvoicesAdapter(shownInvoices)
        invoicesView.binding.matToolbar.title = invoicesView.context.resources
            .getQuantityString(R.plurals.booking_detail_invoices, shownInvoices.size)
        invoicesView.binding.datesTextview.text = datesString
    }
}
