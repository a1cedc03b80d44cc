/*
 * Handles two actions on a booking's receipt detail screen, chosen by the integer mode, using the
 * view's presenter and its data provider. Mode 0 starts an invoice inquiry: it builds a question
 * context from the user, bookings and async sender, records the inquiry, and opens a claim form if
 * an invoice-inquiry claim is configured. Any other mode shows invoices. Bookings with missing
 * details get the no-invoice screen. A booking with one invoice opens a PDF view, and a booking
 * with several invoices opens the invoice list.
 */
package app.click.receiptdetail

import android.content.Context
import android.view.View
import com.briraren.app.core.manager.AnalyticsEvent
import com.briraren.app.core.manager.AnalyticsManager
import com.briraren.app.core.manager.AsyncBookingSender
import com.briraren.app.core.manager.Bookings
import com.briraren.app.core.manager.ConfigurationLoader
import com.briraren.app.core.manager.UserManager
import com.briraren.app.core.model.server.Booking
import com.briraren.app.core.model.server.Init
import com.briraren.app.core.util.BookingUtil
import com.briraren.app.core.util.HelpUtil
import com.briraren.app.ui.presentation.screens.businessbookingnoinvoice.BusinessBookingNoInvoiceFragment
import com.briraren.app.ui.presentation.screens.createclaim.CreateClaimFragment
import com.briraren.app.ui.presentation.screens.invoices.InvoicesFragment
import com.briraren.app.ui.presentation.screens.pdfview.PdfViewFragment
import com.briraren.app.ui.presentation.screens.receiptdetail.ReceiptDetailDataProvider
import com.briraren.app.ui.presentation.screens.receiptdetail.ReceiptDetailPresenter
import com.briraren.app.ui.presentation.screens.receiptdetail.ReceiptDetailViewProxy
import com.virtuo.customer.R
import org.joda.time.base.AbstractDateTime

class ReceiptDetailClickListener(view: ReceiptDetailViewProxy?, val mCardMode: Int) :
    View.OnClickListener {
    val _View: ReceiptDetailViewProxy?
    override fun onClick(paramView: View) {
        when (mCardMode) {
            0 -> {
                run {
                    // A null view or a presenter of another type makes this cast throw, and
                    // nothing else runs.
                    val presenter: ReceiptDetailPresenter = _View?.getPresenter() as ReceiptDetailPresenter
                    val analyticsManager: AnalyticsManager =
                        presenter.analyticsManagerLazy.value as AnalyticsManager
                    val dataProvider: ReceiptDetailDataProvider =
                        presenter.dataProvider as ReceiptDetailDataProvider
                    // The question context is built from the same three managers used elsewhere,
                    // and only its context value is passed to the inquiry tracking.
                    val context = HelpUtil.getQuestionContext(
                        dataProvider.userManager as UserManager,
                        dataProvider.bookings as Bookings,
                        dataProvider.asyncBookingSender as AsyncBookingSender
                    )
                    analyticsManager.trackInvoiceInquiry("booking_details", context.context)
                    val claim: Init.Claim? =
                        (dataProvider.configurationLoader as ConfigurationLoader).getClaim(Init.ClaimType.INVOICE_INQUIRY)
                    // When no INVOICE_INQUIRY claim is configured, the inquiry is still tracked
                    // but the screen stays unchanged.
                    if (claim != null) {
                        presenter.replaceFragment(
                            CreateClaimFragment.newInstance(claim, presenter.booking.reference()),
                            false,
                            false
                        )
                    }
                }
            }

            else -> {
                run {
                    // The see-invoice event is recorded on every click in this mode, even when no
                    // invoice screen follows.
                    val presenter: ReceiptDetailPresenter = _View?.getPresenter() as ReceiptDetailPresenter
                    (presenter.analyticsManagerLazy
                        .value as AnalyticsManager).trackEvent(AnalyticsEvent("booking_detail_see_invoice"))
                    val dataProvider: ReceiptDetailDataProvider =
                        presenter.dataProvider as ReceiptDetailDataProvider
                    // The missing-details check comes before any invoice handling. Such bookings
                    // always get the no-invoice screen, whatever invoices they hold.
                    if (BookingUtil.isMissingDetails(
                            dataProvider.userManager as UserManager,
                            presenter.booking
                        )
                    ) {
                        presenter.addFragment(BusinessBookingNoInvoiceFragment(), false)
                    } else {
                        val list: List<Booking.Invoice>? = presenter.booking.invoices
                        // A null invoice list shows nothing further and skips the consult-invoice
                        // tracking; an empty list still passes this check.
                        if (list != null) {
                            (presenter.analyticsManagerLazy
                                .value as AnalyticsManager).trackConsultInvoice(
                                presenter.booking
                            )
                            // Exactly one invoice opens the PDF directly. Zero or two or more
                            // invoices go to the invoice list screen instead.
                            if (list.size == 1) {
                                val invoice: Booking.Invoice = list[0]
                                // The title is the invoice label, the to_with_date string and the
                                // booking end date as dd/MM, separated by single spaces. For
                                // example, an end date of 5 March contributes "05/03".
                                val stringBuilder: StringBuilder = StringBuilder().append(invoice.label).append(' ')
                                val context: Context? = presenter.getContext()
                                stringBuilder.append(context?.getString(R.string.to_with_date)).append(' ')
                                val date: AbstractDateTime? = presenter.booking.endDate
                                stringBuilder.append(date?.toString("dd/MM"))
                                presenter.addFragment(
                                    PdfViewFragment.newInvoiceInstance(invoice, stringBuilder.toString()),
                                    false
                                )
                            } else {
                                // The invoice list is built from the whole booking, not from the
                                // list read above.
                                presenter.addFragment(
                                    InvoicesFragment.newInstance(
                                        presenter.booking,
                                        false,
                                        false
                                    ), false
                                )
                            }
                        }
                    }
                }
            }
        }
    }

    init {
        _View = view
    }
}
