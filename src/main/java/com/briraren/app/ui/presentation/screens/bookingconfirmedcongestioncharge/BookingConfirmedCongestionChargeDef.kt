/*
 * Contracts for the congestion charge popup; only the presenter contract adds a member, the close
 * action.
 */
package com.briraren.app.ui.presentation.screens.bookingconfirmedcongestioncharge

import com.briraren.presentation.definition.Base

interface BookingConfirmedCongestionChargeDef {

    interface IDataProvider: Base.IDataProvider {
    }

    interface IView: Base.IView {

    }

    interface IPresenter: Base.IPresenter {
        fun onCloseClicked()
    }
}
