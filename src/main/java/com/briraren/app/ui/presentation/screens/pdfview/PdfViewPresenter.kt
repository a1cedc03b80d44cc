/*
 * Shows a remote PDF whose title, document URL and analytics screen name all come from one
 * PDFMode, and reports the screen to analytics. At construction it shows navigation, sets the
 * toolbar title, shows the bottom buttons for every mode but legal documents, and builds the pager
 * from the data provider and the mode's URL. The lifecycle scope doubles as the analytics
 * coroutine scope. onPrepareMenu tears down the pager adapter's resources when an adapter is set.
 */
package com.briraren.app.ui.presentation.screens.pdfview

import android.view.View
import androidx.lifecycle.LifecycleCoroutineScope
import com.briraren.app.core.manager.AnalyticsLoggerAnnotation
import com.briraren.app.core.manager.AsyncAnalyticsRetriever
import com.briraren.app.ui.presentation.presenter.BasePresenter
import com.briraren.app.ui.presentation.screens.endrentalverifypictures.SyveFenVerifyPicturesPresenter
import es.voghdev.pdfviewpager.library.RemotePDFViewPager
import es.voghdev.pdfviewpager.library.adapter.BasePDFPagerAdapter
import es.voghdev.pdfviewpager.library.adapter.PDFPagerAdapter
import kotlinx.coroutines.CoroutineScope

@AnalyticsLoggerAnnotation
class PdfViewPresenter(
    provider: PdfViewDataProvider,
    view: PdfViewViewProxy,
    lifecycleCoroutineScope: LifecycleCoroutineScope,
    mode: PdfViewFragment.PDFMode
) : BasePresenter<PdfViewDef.IDataProvider, PdfViewDef.IView>(provider, view), PdfViewDef.IPresenter, AsyncAnalyticsRetriever {

    val lifecycleScope: LifecycleCoroutineScope = lifecycleCoroutineScope
    val pdfMode: PdfViewFragment.PDFMode = mode

    val pdfViewPager: RemotePDFViewPager
    var pagerAdapter: PDFPagerAdapter? = null

    init {
        setNavigationVisible(true)

        val context = context
        val title = pdfMode.getDisplayTitle(context)

        view.binding.matToolbar.title = title
        // Only LegalDocument hides the bottom buttons; every other mode shows them.
        view.binding.bottomButtons.visibility =
            if (pdfMode !is PdfViewFragment.PDFMode.LegalDocument) View.VISIBLE else View.GONE

        // Built once from the mode's URL, so one presenter shows a single document for its whole
        // life.
        pdfViewPager = RemotePDFViewPager(context, provider, pdfMode.getDocumentUrl())
    }

    /**
     * Analytics work launched here is cancelled when the owning lifecycle is destroyed.
     */
    override val coroutineScope: CoroutineScope get() = lifecycleScope

    /**
     * Screen name reported to analytics.
     */
    override fun getScreenName(): String = when (pdfMode) {
            is PdfViewFragment.PDFMode.RentalInvoice -> "MyBookings Invoice Detail"
            is PdfViewFragment.PDFMode.RentalContract -> "MyBookings Rental Contract"
            is PdfViewFragment.PDFMode.LegalDocument -> "Legal document"
            is PdfViewFragment.PDFMode.DamageReport -> "MyBookings Damage Report"
            is PdfViewFragment.PDFMode.SubscriptionInvoice -> "Subscription Invoice Detail"
        }

    override fun isSyveFenVerifyPictures(): Boolean {
        setNavigationVisible(false)
        return (this as Any) is SyveFenVerifyPicturesPresenter
    }

    override fun fragmentContainerIdentifier() {}

    override fun onPrepareMenu() {
        // An IllegalStateException thrown while releasing is swallowed, so this method returns
        // normally.
        try {
            // Release the adapter's pooled bitmaps and its PDF renderer
            pagerAdapter?.run {

                // Adapters of any other type are left untouched.
                if (this is BasePDFPagerAdapter) {
                    c?.run {
                        (0 until b).forEach { i ->
                            a[i]?.run {
                                // Each entry is cleared after recycling, so a repeated call skips
                                // it as null.
                                recycle()
                                a[i] = null
                            }
                        }
                    }

                    b?.close()
                }
            }
        } catch (e: IllegalStateException) {
        }
    }

    override fun prepare() {}

    override fun analyticsEnabled() {}
}
