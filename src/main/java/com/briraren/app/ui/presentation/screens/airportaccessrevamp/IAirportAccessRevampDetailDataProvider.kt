package com.briraren.app.ui.presentation.screens.airportaccessrevamp

import com.briraren.presentation.definition.Base
import com.briraren.presentation.provider.PaymentDataProvider

/**
 * Combines the base provider contract with payment support, so implementations meet both presenter
 * bounds.
 */
interface IAirportAccessRevampDetailDataProvider :
    Base.IDataProvider,
    PaymentDataProvider
