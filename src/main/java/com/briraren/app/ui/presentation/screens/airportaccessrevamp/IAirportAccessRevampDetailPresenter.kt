/*
 * Declares what the airport access screens ask of their presenter: the current mode, returning to
 * the booking or voucher flow, bottom-bar visibility, error handling, and back and close clicks,
 * alongside 3DS payment.
 */
package com.briraren.app.ui.presentation.screens.airportaccessrevamp

import com.briraren.app.core.manager.VoucherManager.VoucherFlowState
import com.briraren.app.ui.presentation.presenter.I3DSPaymentPresenter
import com.briraren.app.ui.presentation.screens.airportaccessrevamp.means.AirportAccessMode
import com.briraren.presentation.definition.JetpackPresenter

interface IAirportAccessRevampDetailPresenter : JetpackPresenter, I3DSPaymentPresenter {
    val airportAccessMode: AirportAccessMode
    fun returnToBookingFlow()
    fun navigateVoucherFlow(nextState: VoucherFlowState)
    fun updateBottomBar(flag: Boolean)
    fun handleError(e: Throwable)
    fun onBackClicked()
    fun onCloseClicked()
}
