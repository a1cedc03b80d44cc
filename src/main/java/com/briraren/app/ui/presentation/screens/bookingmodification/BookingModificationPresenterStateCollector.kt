/*
 * Reacts to each state emitted by the manager. An error state shows its message through the
 * presenter, and RefreshNeeded turns on loading and reloads with modifications; any other state is
 * ignored. After each emission the state is set back to UpToDate, which matches neither branch.
 * The receiver must be a BookingModificationDataProvider.
 */
package com.briraren.app.ui.presentation.screens.bookingmodification

import com.briraren.app.ui.presentation.screens.bookingmodification.revamp.BookingModificationPresenter
import com.briraren.app.core.manager.BookingModificationState
import com.briraren.app.ui.presentation.presenter.displayError

internal suspend fun BookingModificationDef.IDataProvider.collectBookingModificationState(presenter: BookingModificationPresenter) {
    (this as BookingModificationDataProvider).bookingModificationManager.state.collect { newState ->
        when {
            newState is BookingModificationState.ErrorState -> presenter.displayError(
                newState.errorMessage(presenter.context)
            )
            newState == BookingModificationState.RefreshNeeded -> {
                presenter.setLoading(true)
                updateWithModifications()
            }
        }
        // reset state
        bookingModificationManager.state.value = BookingModificationState.UpToDate
    }
}
