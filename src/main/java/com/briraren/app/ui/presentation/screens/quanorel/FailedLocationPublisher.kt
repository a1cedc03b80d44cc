/*
 * Publishes a LocationEvent carrying null on the presenter's RxBus subject whenever locating
 * fails; the exception itself is not forwarded.
 */
package com.briraren.app.ui.presentation.screens.quanorel

import com.briraren.app.core.bus.event.LocationEvent

internal class FailedLocationPublisher(private val presenter: QuanoRelPresenter) : (Exception) -> Unit {

    override fun invoke(exception: Exception) {
        presenter.rxBus.subject.onNext(LocationEvent(null))
    }
}
