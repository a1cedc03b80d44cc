package com.briraren.app.ui.presentation.screens.bookingdetail

import com.briraren.app.core.manager.getSpecificBookingFlow

internal suspend fun BookingDetailPresenter.collectBookingFlow(dataProvider: BookingDetailDef.IDataProvider) {
    // booking.id is read once here, so later changes to booking don't change the filter.
    dataProvider.bookings.flow
        .getSpecificBookingFlow(booking.id).collect(
            BookingDetailPresenterBookingCollector(this)
        )
}
