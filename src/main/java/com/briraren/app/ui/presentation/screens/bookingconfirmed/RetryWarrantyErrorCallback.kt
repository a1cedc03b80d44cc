/*
 * Error handler for a warranty retry: it shows the error through the presenter and clears the
 * flexible flag so no further retry is triggered.
 */
package com.briraren.app.ui.presentation.screens.bookingconfirmed

import com.briraren.app.ui.presentation.presenter.BasePresenter
import com.briraren.app.ui.presentation.presenter.showError

class RetryWarrantyErrorCallback(private val provider: BookingConfirmedDataProvider) : (Throwable) -> Unit {

    override fun invoke(error: Throwable) {
        (provider.presenter as BasePresenter<*, *>).showError(error)
        provider.searchManager.flexible = null
    }
}
