/*
 * Runs when refreshing the vehicles fails. It hides the presenter's navigation, then passes any
 * API exception it can pull from the error to `handleError`, or shows a generic unexpected-error
 * banner.
 */
package com.briraren.app.ui.presentation.screens.carresults

import com.briraren.app.core.net.findApiException
import com.briraren.app.ui.presentation.presenter.showErrorBannerFromResource
import com.virtuo.customer.R

class RefreshVehiclesErrorHandler(val dataProvider: CarResultsDataProvider) : (Throwable?) -> Unit {

    override fun invoke(error: Throwable?) {
        // Expects the provider's presenter to be a `CarResultsPresenter`.
        with(dataProvider.presenter as CarResultsPresenter) {
            setNavigationVisible(false)
            val errorResponse = error?.findApiException()
            when {
                errorResponse != null -> handleError(errorResponse)

                else -> showErrorBannerFromResource(R.string.unexpected_error)
            }
        }
    }
}
