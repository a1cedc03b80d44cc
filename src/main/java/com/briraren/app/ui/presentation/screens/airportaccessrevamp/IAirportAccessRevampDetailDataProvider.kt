/*
 * Declares the provider operations the airport access presenters rely on: the airport list,
 * airport choice, temporary-location cleanup, voucher handling and continuing after payment, on
 * top of the base and payment provider contracts.
 */
package com.briraren.app.ui.presentation.screens.airportaccessrevamp

import com.briraren.app.core.manager.VoucherManager.VoucherFlowState
import com.briraren.presentation.definition.Base
import com.briraren.presentation.provider.PaymentDataProvider

interface IAirportAccessRevampDetailDataProvider :
    Base.IDataProvider,
    PaymentDataProvider {
    fun getAirports(): List<String>
    fun updateBookingsAndContinue()
    fun handleVoucherFlow()
    fun burnVoucher()
    fun chooseAirport(placeOfDeparture: String?, airline: String?, terminal: String?, typeOfFlight: String?, isReturnFlight: Boolean?)
    fun clearTemporaryLocation()
    fun handleVoucherState(state: VoucherFlowState)
}
