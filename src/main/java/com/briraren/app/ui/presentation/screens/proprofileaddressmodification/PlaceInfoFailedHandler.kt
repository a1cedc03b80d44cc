/*
 * Handles a failed place-details fetch by calling updateBottomBar(false) on the presenter and
 * logging the error to Crashlytics, wrapped in an exception with a fixed message.
 */
package com.briraren.app.ui.presentation.screens.proprofileaddressmodification

import com.briraren.app.core.util.CrashlyticsUtil

internal class PlaceInfoFailedHandler(private val provider: ProProfileAddressModificationDataProvider) : ((Throwable?) -> Unit) {

    override fun invoke(error: Throwable?) {
        (provider.presenter as ProProfileAddressModificationPresenter).run {
            updateBottomBar(false)
            CrashlyticsUtil.logException(Exception("Place completion task failed", error))
        }
    }
}
