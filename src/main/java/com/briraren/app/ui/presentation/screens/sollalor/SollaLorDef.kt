/*
 * Declares the contracts for the offset screen. The presenter combines the Jetpack presenter with
 * 3DS payment handling. The data provider adds booking lookup, project loading, the offset
 * purchase and a booking refresh on top of the payment data.
 */
package com.briraren.app.ui.presentation.screens.sollalor

import com.briraren.app.core.model.server.Booking
import com.briraren.app.core.model.server.SollaLorProject

import com.briraren.app.ui.presentation.presenter.I3DSPaymentPresenter
import com.briraren.presentation.definition.Base
import com.briraren.presentation.definition.JetpackPresenter
import com.briraren.presentation.provider.PaymentDataProvider

interface SollaLorDef {
    interface IPresenter : JetpackPresenter, I3DSPaymentPresenter
    interface IDataProvider : Base.IDataProvider, PaymentDataProvider {
        /**
         * Returns null when there is no booking, and the presenter then skips all screen setup.
         */
        fun getBooking(): Booking?
        fun offsetWithProject(project: SollaLorProject)
        fun retrieveProjectList()
        fun refreshBookings()

    }

    interface IView : Base.IView {

    }
}
