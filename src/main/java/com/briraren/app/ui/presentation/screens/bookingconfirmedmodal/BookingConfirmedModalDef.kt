package com.briraren.app.ui.presentation.screens.bookingconfirmedmodal

import com.briraren.presentation.definition.Base
import com.briraren.presentation.definition.JetpackPresenter

/**
 * Contracts that tie together the presenter and data provider of the booking confirmed modal.
 */
interface BookingConfirmedModalDef {

    /**
     * The presenter of the booking confirmed modal
     */
    interface IPresenter : JetpackPresenter

    /**
     * The data provider for the booking confirmed modal
     */
    interface IDataProvider : Base.IDataProvider
}
