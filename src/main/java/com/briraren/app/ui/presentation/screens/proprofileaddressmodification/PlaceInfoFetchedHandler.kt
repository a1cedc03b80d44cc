/*
 * Receives a place-details result. A non-null Place starts a coroutine on the presenter's scope,
 * on the main dispatcher, which saves the place as the business address. Any error from that save
 * goes to SaveBusinessAddressErrorAction. A null Place is handled the same way as a failed fetch.
 */
package com.briraren.app.ui.presentation.screens.proprofileaddressmodification

import com.google.android.libraries.places.api.model.AutocompletePrediction
import com.google.android.libraries.places.api.model.Place
import com.briraren.app.core.util.CrashlyticsUtil
import com.briraren.app.core.util.safeLaunch
import kotlinx.coroutines.Dispatchers

internal class PlaceInfoFetchedHandler(private val provider: ProProfileAddressModificationDataProvider) :
    ((AutocompletePrediction, Place?) -> Unit) {

    override fun invoke(unused: AutocompletePrediction, predictedPlace: Place?) {
        if (predictedPlace != null) {
            (provider.presenter as ProProfileAddressModificationPresenter).coroutineScope.safeLaunch(
                callback = { SaveBusinessAddressAction(predictedPlace, provider).invoke(this) },
                onError = { error -> SaveBusinessAddressErrorAction(provider).invoke(this, error) },
                context = Dispatchers.Main
            )
        } else {
            (provider.presenter as ProProfileAddressModificationPresenter).run {
                updateBottomBar(false)
                // Uses the same outer message as PlaceInfoFailedHandler, with an inner cause that
                // marks the null-result case.
                CrashlyticsUtil.logException(Exception("Place completion task failed", Exception("Place completion task returned null result")))
            }
        }
    }
}
