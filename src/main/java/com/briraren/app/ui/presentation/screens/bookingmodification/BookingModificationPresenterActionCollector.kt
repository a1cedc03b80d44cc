package com.briraren.app.ui.presentation.screens.bookingmodification

internal suspend fun BookingModificationDef.IDataProvider.collectBookingModificationActions(presenter: BookingModificationPresenter) {
    (this as BookingModificationDataProvider).bookingModificationManager.action.collect { action ->
        presenter.handleAction(action)
        // reset action
        bookingModificationManager.action.value = null
    }
}
