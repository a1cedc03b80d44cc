package com.briraren.app.ui.presentation.screens.quanorel

/**
 * Throws ClassCastException unless given a QuanoRelDataProvider; it suspends while collecting.
 */
suspend fun observeBookings(bookingsDataProvider: QuanoRelDef.IDataProvider, presenter: QuanoRelPresenter) {
    (bookingsDataProvider as QuanoRelDataProvider)
        .bookings
        .bookingsFlow
        .collect {
            // The hero item is refreshed before the home items on every emission.
            presenter.refreshHeroItem()
            presenter.refreshHomeItems()
        }
}
