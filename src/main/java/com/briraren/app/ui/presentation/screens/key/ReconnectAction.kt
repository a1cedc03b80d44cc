package com.briraren.app.ui.presentation.screens.key

import com.briraren.app.core.manager.AnalyticsEvent
import com.briraren.app.core.manager.car.CarConnector
import io.reactivex.Observable
import java.util.concurrent.TimeUnit

/**
 * Runs once the connector is reconnected.
 *
 * When connected to the vehicle, not forced, the vehicle supports it and the booking is in rental, we
 * enable start at connection after a short delay.
 */
private class ReconnectAction(
        private val provider: KeyDataProvider,
        private val connector: CarConnector,
        private val force: Boolean
) : (Unit) -> Observable<*> {
    override fun invoke(unit: Unit): Observable<*> {
        val vehicle = provider.findVehicle()
        val keyProvider = provider.booking?.keyProvider

        // Every condition must hold, and force always skips enabling start at connection.
        return if (connector.isConnectedToVehicle && !force && vehicle != null && keyProvider != null &&
                vehicle.enableStartAtConnection(keyProvider) &&
                provider.bookingState == KeyDef.BookingState.IN_RENTAL
        ) {
            (provider.presenter as KeyPresenter).analyticsManager.trackEvent(
                    AnalyticsEvent("Enable_start_at_connection"))

            // Two seconds pass after reconnecting before start at connection is enabled.
            Observable.just(Unit)
                    .delay(2, TimeUnit.SECONDS)
                    .flatMap(EnableStartIfNeeded(connector))
                    .map(EnableStartIfNeededResult)
        } else {
            // A single Unit lets the chain continue without the start step.
            Observable.just(Unit)
        }
    }
}
