/*
 * Defines the contracts for the booking-confirmed screen as three interfaces. IDataProvider
 * exposes booking data and the actions behind them: reference, status, location, stages, promo
 * code, questions, fiscal-code checks, refresh, reset and help. IPresenter receives view-ready,
 * submit, continue, cancel, fiscal-code and error events, and also serves as the presenter for
 * BookingStatusAdapter and 3DS payments. IView renders the results through a full summary call and
 * a stages-only call.
 */
package com.briraren.app.ui.presentation.screens.bookingconfirmed

import android.content.Context

import com.briraren.app.core.model.BookingStageWrapper
import com.briraren.app.core.model.server.Booking
import com.briraren.app.core.model.server.Init
import com.briraren.app.ui.presentation.presenter.I3DSPaymentPresenter
import com.briraren.presentation.definition.Base
import com.briraren.presentation.definition.JetpackPresenter
import com.briraren.presentation.provider.PaymentDataProvider
import android.os.Bundle

object BookingConfirmedDef {

    interface IDataProvider : Base.IDataProvider, PaymentDataProvider {
        fun isCollected(): Boolean
        val isCollectionAvailable: Boolean
        val isDnCEnabled: Boolean
        fun onRefresh()
        /**
         * The result is nullable, so a caller must handle the case where no question is found for
         * the given id and language code.
         */
        fun findQuestion(id: String, languageCode: String): Init.Question?
        fun isFiscalCodeValid(fiscalCode: String): Boolean
        fun resetState()
        fun openHelp()
        fun getBooking(): Booking
        fun getBookingReference(): String
        fun getBookingStatus(): String
        fun getLocationName(): String
        /**
         * A null result means there is no promo code to show.
         */
        fun getPromoCode(): String?
        fun getQuestionContextType(): Init.QuestionContextType
        fun getStages(): List<BookingStageWrapper>
    }

    interface IPresenter : JetpackPresenter, I3DSPaymentPresenter, BookingStatusAdapter.IPresenter {
        /**
         * The getter is exposed to the JVM as requireContext instead of getContext, and the
         * suppression silences the compiler's warning about JvmName on an interface member.
         */
        @Suppress("INAPPLICABLE_JVM_NAME") @get:JvmName("requireContext")
        val context: Context?
        fun onViewReady()
        fun onSubmitted()
        fun onContinueClicked()
        fun onDnCClicked()
        fun onError(throwable: Throwable?)
        val bookingId: String
        fun onCancelBooking(type: String?)
        fun onFiscalCodeClicked()
        fun onLoadError(throwable: Exception?)
        /**
         * Has an empty default body, so an implementation only overrides it if it needs to stop
         * tracking.
         */
        fun onStopTracking() {}
        fun savedInstanceState(): Bundle?
    }

    interface IView : Base.IView {
        /**
         * Receives every summary value in one call.
         */
        fun showSummary(
            bookingReference: String,
            locationName: String,
            stages: List<BookingStageWrapper>,
            isDNCEnabled: Boolean,
            hasFiscalCode: Boolean
        )

        /**
         * Updates only the stage list, without redrawing the summary.
         */
        fun showStages(stages: List<BookingStageWrapper>)
    }
}
