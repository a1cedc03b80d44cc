/*
 * Contracts for the insurance step shown under the booking header: the presenter joins
 * booking-header handling with insurance item interactions, and the data provider holds the option
 * list and the selected insurance id.
 */
package com.briraren.app.ui.presentation.screens.insurances.withbookingheader


import com.briraren.app.core.model.server.Option
import com.briraren.app.core.model.server.SearchResult

import com.briraren.app.ui.presentation.presenter.IBookingHeaderDataProvider
import com.briraren.app.ui.presentation.presenter.IBookingHeaderPresenter
import com.briraren.app.ui.presentation.presenter.IBookingHeaderView
import com.briraren.app.ui.presentation.screens.insurances.InsurancesInteraction

interface InsurancesWithHeaderDef {

    interface IPresenter: IBookingHeaderPresenter, InsurancesInteraction

    interface IDataProvider: IBookingHeaderDataProvider {
        val availableOptions: List<Option>
        val searchResult: SearchResult.Result?
        val selectedInsuranceId: String?
        fun hasNoProtectionOption(): Boolean
        /**
         * The view proxy passes null as the second id when it switches to the no-protection
         * insurance.
         */
        fun saveInsuranceId(insuranceId: String?, belvoTorId: String?)
        fun saveProtectionId(protectionId: String?)
    }

    interface IView: IBookingHeaderView
}
