/*
 * Passes any exception thrown while saving the business address to the presenter's handleError.
 */
package com.briraren.app.ui.presentation.screens.proprofileaddressmodification

import kotlinx.coroutines.CoroutineScope

internal class SaveBusinessAddressErrorAction(private val provider: ProProfileAddressModificationDataProvider) {

    suspend operator fun invoke(scope: CoroutineScope, error: Exception) {
        (provider.presenter as ProProfileAddressModificationPresenter).handleError(error)
    }
}
