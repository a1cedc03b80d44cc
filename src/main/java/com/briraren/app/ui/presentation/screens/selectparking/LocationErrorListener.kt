/*
 * Error callback that ignores the exception it receives and posts a LocationEvent with a null
 * location on the presenter's bus.
 */
package com.briraren.app.ui.presentation.screens.selectparking

import com.briraren.app.core.bus.event.LocationEvent

class LocationErrorListener(val presenter: SelectParkingPresenter) : (Exception) -> Unit {
    override fun invoke(error: Exception) {
        presenter.rxBus.subject.onNext(LocationEvent(null))
    }
}
