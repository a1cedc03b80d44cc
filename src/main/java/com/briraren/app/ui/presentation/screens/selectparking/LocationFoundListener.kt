/*
 * Callback that posts each received Location on the presenter's bus as a LocationEvent, which the
 * presenter's subscriber then hands to the view.
 */
package com.briraren.app.ui.presentation.screens.selectparking

import android.location.Location
import com.briraren.app.core.bus.event.LocationEvent

class LocationFoundListener(val presenter: SelectParkingPresenter) : (Location) -> Unit {
    override fun invoke(location: Location) {
        presenter.rxBus.subject.onNext(LocationEvent(location))
    }
}
