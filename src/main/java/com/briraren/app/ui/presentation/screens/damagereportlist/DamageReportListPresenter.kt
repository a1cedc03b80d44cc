/*
 * Fills the damage report list from a booking as soon as the presenter is built, and opens a PDF
 * view when a report is tapped. The init block runs updateList, which navigates back when the
 * booking is null or has no documents. Otherwise it submits the documents to the proxy's adapter.
 * It then sets the recycler view's height to the card view's height, waiting for layout if the
 * card is not yet laid out.
 */
package com.briraren.app.ui.presentation.screens.damagereportlist

import com.briraren.presentation.definition.Base

import android.view.ViewGroup

import androidx.core.view.doOnLayout
import androidx.core.view.updateLayoutParams

import com.briraren.app.core.manager.AnalyticsLoggerAnnotation
import com.briraren.app.core.model.server.Booking
import com.briraren.app.ui.presentation.presenter.BasePresenter
import com.briraren.app.ui.presentation.screens.pdfview.PdfViewFragment

@AnalyticsLoggerAnnotation("MyBookings Damage Reports")
class DamageReportListPresenter(
    dataProvider: DamageReportListDataProvider,
    viewProxy: DamageReportListViewProxy,
    booking: Booking?
) : BasePresenter<Base.IDataProvider, Base.IView>(dataProvider, viewProxy),
    DamageReportListDef.IPresenter {

    private fun updateList(booking: Booking?, viewProxy: DamageReportListViewProxy) {
        // The trailing elvis handles a null booking, and the early return handles null or empty
        // documents, so back is pressed exactly once in either case.
        booking?.let { safeBooking ->
            val documents = safeBooking.damageReportDocuments
                ?.takeUnless { it.isEmpty() } ?: return activity.onBackPressed()
            val startDate = safeBooking.startDate
            val endDate = safeBooking.endDate

            viewProxy.adapter.submitList(documents)
            viewProxy.binding.run {
                // The height is copied at once only when the card has a settled layout; otherwise
                // it could still be zero or stale.
                if (cardView.isLaidOut && !cardView.isLayoutRequested) {
                    recyclerView.updateLayoutParams<ViewGroup.LayoutParams> {
                        height = cardView.height
                    }
                } else {
                    // Deferred until the card's next layout pass, after which its height is final.
                    cardView.doOnLayout {
                        recyclerView.updateLayoutParams<ViewGroup.LayoutParams> {
                            height = cardView.height
                        }
                    }
                }
            }
        } ?: activity.onBackPressed()
    }

    override fun onDamageReportSelected(damageReportDocument: Booking.DamageReportDocument) {
        addFragment(PdfViewFragment.newInstance(PdfViewFragment.PDFMode.DamageReport(damageReportDocument)), false)
    }

    /**
     * Runs during construction, so the list is filled or the screen closed before the presenter is
     * returned to the fragment.
     */
    init {
        updateList(booking, viewProxy)
    }
}
