package com.briraren.app.ui.presentation.screens.airportaccessrevamp

import com.briraren.app.ui.presentation.presenter.I3DSPaymentPresenter
import com.briraren.presentation.definition.JetpackPresenter

/**
 * Airport access presenters act both as Jetpack presenters and as 3DS payment presenters.
 */
interface IAirportAccessRevampDetailPresenter : JetpackPresenter, I3DSPaymentPresenter
