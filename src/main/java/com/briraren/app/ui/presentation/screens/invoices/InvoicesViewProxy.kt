/*
 * Wraps the invoice list layout: it makes the toolbar go back and provides the RecyclerView
 * adapter that the presenter creates and attaches. Each row shows an invoice's label, date,
 * separator and a price chip, and a tap asks the presenter to add a PDF fragment for that invoice.
 * Rows read the currency through the presenter's data provider, so the presenter must be attached
 * before rows are bound.
 */
package com.briraren.app.ui.presentation.screens.invoices

import android.app.Activity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.briraren.app.core.model.server.Booking
import com.briraren.app.core.util.DateUtil
import com.briraren.app.core.util.PriceUtil
import com.briraren.app.databinding.FragmentInvoicesBinding
import com.briraren.app.databinding.ItemInvoiceBinding
import com.briraren.app.ui.view.PhoenixBadgeType
import com.briraren.presentation.viewproxy.BaseViewProxy

class InvoicesViewProxy(val binding: FragmentInvoicesBinding) :
    BaseViewProxy<InvoicesDef.IPresenter>(binding), InvoicesDef.IView {

    init {
        // Any toolbar menu item triggers back navigation and reports the click as handled; nothing
        // happens when the context is not an Activity.
        binding.matToolbar.setOnMenuItemClickListener {
            (context as? Activity)?.onBackPressed()
            true
        }
    }

    /**
     * Inner so rows can use the proxy's context and presenter; the invoice list is fixed for the
     * adapter's lifetime.
     */
    inner class InvoicesAdapter(private val invoices: List<Booking.Invoice>) : RecyclerView.Adapter<InvoicesAdapter.InvoicesViewHolder>() {
        private val inflater: LayoutInflater = LayoutInflater.from(context)

        override fun getItemCount() = invoices.size

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): InvoicesViewHolder {
            // attachToRoot is false because the RecyclerView adds the row view itself.
            val binding = ItemInvoiceBinding.inflate(inflater, parent, false)
            return InvoicesViewHolder(binding)
        }

        override fun onBindViewHolder(holder: InvoicesViewHolder, position: Int) {
            val invoice = invoices[position]
            val vh = holder
            vh.binding.apply {
                this.titleTextview.text = invoice.label

                // Both visibilities are set because recycled holders keep whatever state the
                // previous invoice left.
                if (invoice.createdAt != null) {
                    datesTextview.text = DateUtil.formatIsoDate(invoice.createdAt!!)
                    datesTextview.visibility = View.VISIBLE
                } else {
                    datesTextview.visibility = View.GONE
                }

                // Hides the separator under the last row only; with three invoices, position 2 has
                // none.
                separator.visibility = if (vh.adapterPosition == itemCount - 1) View.GONE else View.VISIBLE
                // A row opens that invoice's PDF, titled as the booking detail titles a single invoice.
                vh.itemView.setOnClickListener {
                    (presenter as InvoicesPresenter).addFragment(
                        com.briraren.app.ui.presentation.screens.pdfview.PdfViewFragment.newInvoiceInstance(
                            invoice,
                            "${invoice.label} ${context.getString(com.virtuo.customer.R.string.to_with_date)} ${invoice.createdAt?.toString("dd/MM")}"
                        ),
                        false
                    )
                }
                // Unpaid invoices get the Critical badge, paid ones the Normal badge.
                priceChip.setBadgeType(
                    if (!invoice.isPaid) PhoenixBadgeType.Critical else PhoenixBadgeType.Normal
                )
                // Paid invoices show the paid amount, unpaid ones the amount still due
                priceChip.text = run {
                    if (invoice.isPaid) {
                        // Missing amounts count as 0, so amount 120 with amountDue 20 shows 100;
                        // the casts require the presenter to be an InvoicesPresenter whose
                        // provider is an InvoicesDataProvider.
                        PriceUtil.formatCurrency(
                            invoice.let { (it.amount ?: 0) - (it.amountDue ?: 0) },
                            ((presenter as InvoicesPresenter).dataProvider as InvoicesDataProvider).booking.currency
                        )
                    } else {
                        // A missing amountDue shows as zero in the booking's currency.
                        PriceUtil.formatCurrency(
                            invoice.amountDue ?: 0,
                            ((presenter as InvoicesPresenter).dataProvider as InvoicesDataProvider).booking.currency
                        )
                    }
                }
            }
        }

        /**
         * Keeps the row binding so onBindViewHolder reaches the row views without lookups.
         */
        inner class InvoicesViewHolder(val binding: ItemInvoiceBinding) : RecyclerView.ViewHolder(binding.root)
    }
}
