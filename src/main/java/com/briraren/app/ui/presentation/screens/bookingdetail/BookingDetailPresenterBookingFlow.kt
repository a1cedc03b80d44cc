/*
 * Keeps the presenter's booking on screen up to date with changes from the data provider.
 */
package com.briraren.app.ui.presentation.screens.bookingdetail

import com.briraren.app.core.manager.getSpecificBookingFlow
import kotlinx.coroutines.flow.filterNotNull

/**
 * Skips null emissions for this booking id, and suspends until the flow completes or the coroutine
 * is cancelled.
 */
internal suspend fun BookingDetailPresenter.collectBookingFlow(dataProvider: BookingDetailDef.IDataProvider) {
    dataProvider.bookings
        .getSpecificBookingFlow(booking.id).filterNotNull().collect(
            BookingDetailPresenterBookingCollector(this)
        )
}
