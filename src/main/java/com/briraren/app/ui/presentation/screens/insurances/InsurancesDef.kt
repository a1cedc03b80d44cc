/*
 * Contract for the insurances screen. The provider holds the search result and the selected
 * insurance, belvoTor and option ids, and it formats the price difference. The view is a
 * booking-flow child.
 */
package com.briraren.app.ui.presentation.screens.insurances

import com.briraren.app.core.model.server.Option
import com.briraren.app.core.model.server.SearchResult

import com.briraren.app.ui.presentation.screens.makebookingcontainer.MakeBookingChildIView
import com.briraren.presentation.definition.Base
import com.briraren.presentation.definition.JetpackPresenter

interface InsurancesDef {

    interface IDataProvider : Base.IDataProvider {
        val searchResult: SearchResult.Result?
        val selectedInsuranceId: String?
        val selectedBelvoTorId: String?
        val selectedOptionIds: List<String>
        fun isEmbedded(): Boolean
        fun formatPriceDifference(): String
        fun shouldShowStickyFooter(): Boolean
        fun selectInsuranceId(insuranceId: String?)
        fun selectInsurance(insurance: Option, belvoTor: Option?)
        fun selectBelvoTor(belvoTorId: String?)
    }

    /**
     * Extending InsurancesInteraction lets the presenter take card events directly, alongside
     * onInsuranceClicked and onBelvoTorClicked.
     */
    interface IPresenter : JetpackPresenter, InsurancesInteraction {
        fun getPageName(): String
        fun onContinueClicked()
        fun onInsuranceClicked(insuranceItem: InsuranceItem)
        fun onBelvoTorClicked(insuranceItem: InsuranceItem)
        fun onViewShown()
        fun isContinueEnabled(): Boolean
        fun onTappedClose()
    }
    interface IView : Base.IView, MakeBookingChildIView
}
