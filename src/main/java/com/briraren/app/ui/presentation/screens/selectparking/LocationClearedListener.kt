/*
 * Function object that, when invoked, posts a LocationEvent with no location on the presenter's
 * bus.
 */
package com.briraren.app.ui.presentation.screens.selectparking

import com.briraren.app.core.bus.event.LocationEvent

class LocationClearedListener(val presenter: SelectParkingPresenter) : () -> Unit {
    override fun invoke() {
        presenter.rxBus.subject.onNext(LocationEvent(null))
    }
}
