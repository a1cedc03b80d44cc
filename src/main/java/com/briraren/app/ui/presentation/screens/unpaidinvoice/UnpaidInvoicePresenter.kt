/*
 * Receives the outcome of the unpaid-invoice lookup and navigates from it. Errors go to
 * handleError, and no unpaid booking leaves the screen. A booking opens either payment selection
 * for its single unpaid invoice or the invoice list filtered to unpaid ones. Its coroutineScope is
 * the fragment's lifecycle scope, which the data provider uses for the fetch.
 */
package com.briraren.app.ui.presentation.screens.unpaidinvoice

import androidx.lifecycle.LifecycleCoroutineScope
import com.briraren.app.core.manager.AnalyticsLoggerAnnotation
import com.briraren.app.core.util.BookingUtil
import com.briraren.app.ui.activity.ContainerActivity
import com.briraren.app.ui.presentation.presenter.BasePresenter
import com.briraren.app.ui.presentation.screens.invoices.InvoicesFragment
import com.briraren.app.ui.presentation.screens.selectpayment.SelectPaymentFragment
import kotlinx.coroutines.CoroutineScope

@AnalyticsLoggerAnnotation(tag = "Unpaid invoice notice on booking attempt")
class UnpaidInvoicePresenter(
    provider: UnpaidInvoiceDataProvider,
    view: UnpaidInvoiceViewProxy,
    private val lifecycleScope: LifecycleCoroutineScope
) : BasePresenter<UnpaidInvoiceDef.IDataProvider, UnpaidInvoiceDef.IView>(provider, view), UnpaidInvoiceDef.IPresenter {

    /**
     * Hides navigation and re-enables confirm before branching, so the button is usable after
     * every outcome.
     */
    fun showResult(result: Invoices) {
        setNavigationVisible(false)
        (view as UnpaidInvoiceViewProxy).binding.confirm.isEnabled = true
        // An Error without a throwable is reported as an IllegalStateException.
        when (result) {
            is Invoices.Error -> handleError(result.throwable ?: IllegalStateException("Unable to load the unpaid invoices"))
            is Invoices.Empty -> activity.onBackPressed()
            is Invoices.Result -> {
                // Recounts the unpaid invoices with BookingUtil; the InvoiceType carried in the
                // result is not read here. The unpaid invoice id passed on may be null.
                if (BookingUtil.countUnpaidInvoices(result.booking) == 1) {
                    val unpaidInvoice = BookingUtil.getUnpaidInvoice(result.booking)
                    showFragment(
                        SelectPaymentFragment.newInstance(result.booking, unpaidInvoice?.id),
                        true,
                        ContainerActivity.FragmentDisplayMode.DIALOG_BLURRY_OVER_BLURRY
                    )
                } else {
                    addFragment(
                        InvoicesFragment.newInstance(
                            booking = result.booking,
                            unpaidFlow = true,
                            showUnpaidOnly = true
                        ),
                        false
                    )
                }
            }
        }
    }

    override val coroutineScope: CoroutineScope get() = lifecycleScope
}
