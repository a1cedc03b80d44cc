/*
 * Passes each action emitted by the manager to the presenter, then sets the action back to null.
 * The receiver must be a BookingModificationDataProvider, or the cast throws.
 */
package com.briraren.app.ui.presentation.screens.bookingmodification

import com.briraren.app.ui.presentation.screens.bookingmodification.revamp.BookingModificationPresenter

internal suspend fun BookingModificationDef.IDataProvider.collectBookingModificationActions(presenter: BookingModificationPresenter) {
    (this as BookingModificationDataProvider).bookingModificationManager.action.collect { action ->
        presenter.handleAction(action)
        // reset action
        bookingModificationManager.action.value = null
    }
}
