/*
 * Turns a failed address search into feedback on the presenter: it hides navigation, then shows
 * either a fixed address-lookup banner or the presenter's general error handling.
 */
package com.briraren.app.ui.presentation.screens.proprofileaddressmodification

import com.briraren.app.ui.presentation.presenter.showErrorBannerFromResource
import com.virtuo.customer.R

internal class AutocompleteErrorHandler(private val provider: ProProfileAddressModificationDataProvider) : ((Throwable?) -> Unit) {

    override fun invoke(error: Throwable?) {
        (provider.presenter as ProProfileAddressModificationPresenter).run {
            setNavigationVisible(false)

            // A null error, or one whose message is exactly "NO_ADDRESS", gets the banner; any
            // other error goes to handleError.
            if (error == null || error.message == "NO_ADDRESS") {
                showErrorBannerFromResource(R.string.error_get_address)
            } else {
                handleError(error)
            }
        }
    }
}
