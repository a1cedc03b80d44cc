/*
 * Forwards each received Location to the presenter's RxBus subject, wrapped in a LocationEvent.
 */
package com.briraren.app.ui.presentation.screens.quanorel

import android.location.Location
import com.briraren.app.core.bus.event.LocationEvent

internal class LocationPublisher(private val presenter: QuanoRelPresenter) : (Location) -> Unit {

    override fun invoke(location: Location) {
        presenter.rxBus.subject.onNext(LocationEvent(location))
    }
}
