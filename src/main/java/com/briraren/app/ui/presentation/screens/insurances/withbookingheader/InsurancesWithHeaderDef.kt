package com.briraren.app.ui.presentation.screens.insurances.withbookingheader

import com.briraren.app.ui.presentation.screens.insurances.InsuranceAdapterItem
import com.briraren.app.ui.view.DisplayableProtection

import com.briraren.app.core.model.BookingRequest
import com.briraren.app.core.model.server.Option
import com.briraren.app.core.model.server.SearchResult

import com.briraren.app.ui.presentation.presenter.IBookingHeaderDataProvider
import com.briraren.app.ui.presentation.presenter.IBookingHeaderPresenter
import com.briraren.app.ui.presentation.presenter.IBookingHeaderView
import com.briraren.app.ui.presentation.screens.insurances.InsurancesInteraction

/**
 * Contract for the insurance screen shown under the booking header. Its presenter also receives
 * the insurance list's interaction callbacks.
 */
interface InsurancesWithHeaderDef {

    interface IPresenter: IBookingHeaderPresenter, InsurancesInteraction

    interface IDataProvider: IBookingHeaderDataProvider {
        fun saveInsuranceSelection(selectedInsuranceId: String, protectionId: String?)
        fun getAvailableOptions(): List<Option>
        fun getSearchResult(): SearchResult.Result?
        fun getSelectedInsuranceId(): String?
        fun hasNoProtectionOption(): Boolean
        fun saveInsuranceId(insuranceId: String?)
        fun saveProtectionId(protectionId: String?)
        fun createVoucherModifyRequest(bookingRequest: BookingRequest)
        fun postBooking()
    }

    interface IView: IBookingHeaderView {
        fun onProtectionSelected(protection: DisplayableProtection)
        fun onProtectionChanged( protectionId: String, protectionName: String?, withSnackbar: Boolean )
        fun onInsuranceSelected(insuranceItem: InsuranceAdapterItem.InsuranceItem)
        fun onInsuranceDeselected(insuranceItem: InsuranceAdapterItem.InsuranceItem)
    }
}
