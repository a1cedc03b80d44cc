/*
 * Handles a failed modification request by re-enabling the view's button, hiding navigation and
 * passing the exception to handleError.
 */
package com.briraren.app.ui.presentation.screens.bookingmodification.legacy

class ConfirmModificationsErrorHandler(private val provider: UpdateBookingDataProvider) {
    fun run(it: Exception){
        val presenter = provider.presenter as UpdateBookingPresenter
        (presenter.view as UpdateBookingViewProxy).binding.button.isEnabled = true
        presenter.setNavigationVisible(false)
        presenter.handleError(it)
    }
}
