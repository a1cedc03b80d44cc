package com.briraren.app.ui.presentation.screens.bookingdetail

import com.briraren.app.ui.presentation.presenter.I3DSPaymentPresenter
import com.briraren.presentation.definition.Base
import com.briraren.presentation.definition.JetpackPresenter
import com.briraren.presentation.provider.PaymentDataProvider
import com.briraren.app.core.manager.AnalyticsManager
import com.briraren.app.core.manager.SearchManager
import com.briraren.app.core.model.server.Init
import org.joda.time.DateTime
import androidx.lifecycle.LifecycleCoroutineScope
import com.briraren.app.ui.presentation.screens.bookingdetail.BookingDetailAdapterItem.BookingStageItem

/**
 * The presenter also handles 3DS payments and block interactions. The data provider also supplies
 * payment data.
 */
interface BookingDetailDef {

    /**
     * The presenter of the booking detail screen
     */
    interface IPresenter : {
        val analyticsManager: AnalyticsManager
        fun handleError(e: Throwable)
        fun onWarrantyRetryFailure(e: Throwable)
        fun refresh()
        fun renderBooking()
        val searchManager: SearchManager
        fun setNavigationVisible(flag: Boolean)
        fun showCancelDialog()
        fun showClaim(claim: Init.Claim)
        fun showDepositRetry()
        fun adjustDate(date: DateTime): DateTime
        val coroutineScope: LifecycleCoroutineScope
        fun onStageSelected(element: BookingStageItem)
        fun refreshBooking()
        fun showLegalDocument(document: Init.LegalDocumentItem?)
    }
        JetpackPresenter,
        I3DSPaymentPresenter, BookingDetailInteraction

    /**
     * The data provider for the booking detail screen
     */
    interface IDataProvider :
        Base.IDataProvider,
        PaymentDataProvider

    /**
     * The view of the booking detail screen
     */
    interface IView : Base.IView
}
