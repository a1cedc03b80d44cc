/*
 * Declares the contract the airport details screen is built on. A data provider shows progress,
 * validates the form, and submits flight or voucher details. A presenter reacts to form input,
 * voucher flow state and errors. A view is driven by the presenter through simple setters and
 * navigation calls.
 */
package com.briraren.app.ui.presentation.screens.airportdetails

import com.briraren.app.core.manager.VoucherManager
import com.briraren.app.core.model.server.Booking
import com.briraren.app.ui.presentation.presenter.I3DSPaymentPresenter
import com.briraren.presentation.definition.Base
import com.briraren.presentation.definition.JetpackPresenter
import com.briraren.presentation.provider.PaymentDataProvider

interface AirportDetailsDef {

    /**
     * Because it extends PaymentDataProvider, every implementation must also provide the payment
     * data contract alongside these screen actions.
     */
    interface IDataProvider : Base.IDataProvider, PaymentDataProvider {
        fun showProgress()
        fun hideProgress()
        fun isFormValid(): Boolean
        fun submitFlightDetails(
            booking: Booking?,
            flightNumber: String?,
            flightCompany: String?,
            originCity: String?,
            train: String?,
            terminal: String?
        )
        /**
         * Takes the same six nullable values as submitFlightDetails, so callers can pass identical
         * form values to either one.
         */
        fun submitVoucherDetails(
            booking: Booking?,
            flightNumber: String?,
            flightCompany: String?,
            originCity: String?,
            train: String?,
            terminal: String?
        )
        fun clearFields()
        fun burnVoucher()
        fun updateBookingsAndContinue()
    }

    /**
     * Also extends I3DSPaymentPresenter, so the presenter carries the payment callbacks as well as
     * the form ones.
     */
    interface IPresenter : JetpackPresenter, I3DSPaymentPresenter {
        fun onFormSubmitted(flightNumber: String, flightCompany: String, train: String)
        fun onOriginCityChanged(originCity: String)
        fun onTrainChanged(train: String)
        fun onRetry()
        fun onVoucherFlowStateChanged(state: VoucherManager.VoucherFlowState)
        fun onError(throwable: Throwable?)
        val booking: Booking?
        fun handleException(exception: Exception?)
        val isVoucherMode: Boolean
        fun modifyBooking(): Boolean
        fun onContinue(flightNumber: String?)
        fun showPaymentLoading(isLoading: Boolean)
    }

    interface IView : Base.IView {
        fun setContinueEnabled(enabled: Boolean)
        fun setLoadingVisible(visible: Boolean)
        fun clearInputErrors()
        fun navigateToNext()
        fun showContent()
        fun setTrainFieldVisible(visible: Boolean)
        fun showTerminals(terminals: List<String>)
    }
}
