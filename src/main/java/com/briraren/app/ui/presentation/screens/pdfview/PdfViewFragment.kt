/*
 * Hosts the PDF screen. The factory methods store a PDFMode in the fragment arguments under
 * "param_mode", and createPresenter reads it back and wires a PdfViewPresenter to a new data
 * provider, a view proxy over the layout binding and the fragment's lifecycle scope. Each PDFMode
 * variant supplies the download URL, an optional cache file name and a display title.
 */
package com.briraren.app.ui.presentation.screens.pdfview

import android.content.Context
import android.os.Parcelable
import android.view.View
import androidx.core.os.BundleCompat
import androidx.core.os.bundleOf
import androidx.lifecycle.lifecycleScope
import com.briraren.app.core.model.server.Booking
import com.briraren.app.databinding.FragmentPdfViewBinding
import com.briraren.app.ui.fragment.BaseFragment
import com.briraren.app.ui.presentation.presenter.BasePresenter
import com.virtuo.customer.R
import kotlinx.parcelize.Parcelize

class PdfViewFragment : BaseFragment() {
    companion object {
        /**
         * PDFMode is Parcelable, so bundleOf stores it as a parcelable entry.
         */
        fun newInstance(mode: PDFMode): PdfViewFragment {
            val args = bundleOf(
                "param_mode" to mode
            )

            return PdfViewFragment()
                .apply { arguments = args }
        }

        fun newInvoiceInstance(invoice: Booking.Invoice, titleToolbar: String): PdfViewFragment {
            return newInstance(PDFMode.RentalInvoice(invoice, titleToolbar))
        }

        fun newLegalDocumentInstance(url: String): PdfViewFragment {
            return newInstance(PDFMode.LegalDocument(url))
        }
    }

    override val layoutId: Int get() = R.layout.fragment_pdf_view

    override fun createPresenter(view: View): BasePresenter<*, *> {
        val dataProvider = PdfViewDataProvider()
        val binding = FragmentPdfViewBinding.bind(view)
        val pdfViewView = PdfViewViewProxy(binding)

        val pdfMode = arguments?.let { BundleCompat.getParcelable(it, "param_mode", PDFMode::class.java) }
        // If the argument is missing, the fallback is a RentalContract with an empty URL and an
        // empty booking id, which gives the file name "contract_.pdf".
        val finalPdfMode = pdfMode ?: PDFMode.RentalContract("", "")

        return PdfViewPresenter(dataProvider, pdfViewView, lifecycleScope, finalPdfMode)
    }

    @Parcelize
    sealed class PDFMode : Parcelable {
        /**
         * A null name makes getDocumentFile name the file after the last URL segment, as
         * LegalDocument and SubscriptionInvoice do.
         */
        open fun getDocumentName(): String? = null
        /**
         * By default the title is empty, as it is for RentalInvoice, LegalDocument and
         * DamageReport.
         */
        open fun getDisplayTitle(context: Context): String = ""
        abstract fun getDocumentUrl(): String

        @Parcelize
        data class RentalInvoice(val invoice: Booking.Invoice, val invoiceTitle: String) :
            PDFMode() {
            /**
             * The reference is used first and the id second; if both are null, the name falls back
             * to the URL.
             */
            override fun getDocumentName(): String? = invoice.ref ?: invoice.id
            /**
             * A missing invoice URL becomes an empty string.
             */
            override fun getDocumentUrl(): String = invoice.url.orEmpty()
        }

        @Parcelize
        data class LegalDocument(val documentURL: String) : PDFMode() {
            override fun getDocumentUrl(): String = documentURL
        }

        @Parcelize
        data class RentalContract(
            val documentURL: String,
            val bookingId: String
        ) : PDFMode() {
            /**
             * take(8) keeps up to the first eight characters: the id "abc" gives "contract_abc",
             * and the id "abcdefghij" gives "contract_abcdefgh".
             */
            override fun getDocumentName(): String = "contract_${bookingId.take(8)}"
            override fun getDocumentUrl(): String = documentURL
            override fun getDisplayTitle(context: Context): String {
                return context.getString(R.string.booking_detail_contract)
            }
        }

        /** A subscription invoice, titled with its billing period. */
        @Parcelize
        data class SubscriptionInvoice(val documentURL: String, val title: String) : PDFMode() {
            override fun getDocumentUrl(): String = documentURL
            override fun getDisplayTitle(context: Context): String = title
        }

        @Parcelize
        data class DamageReport(val damageReportDocument: Booking.DamageReportDocument) :
            PDFMode() {
            /**
             * A null name here also falls back to the last segment of the URL.
             */
            override fun getDocumentName(): String? = damageReportDocument.name
            override fun getDocumentUrl(): String = damageReportDocument.url
        }
    }
}
