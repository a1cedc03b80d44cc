/*
 * Success callback for a place-details fetch, routing the fetched place by the presenter's mode.
 * The bottom bar is switched off first in every case. Then booking-address modes save the place or
 * open manual completion, other user modes save it directly, the EV-charger mode publishes the
 * coordinates on the bus, and the remaining modes hand the coordinates to onPlaceRetrieved.
 */
package com.briraren.app.ui.presentation.screens.placeautocomplete

import com.google.android.libraries.places.api.model.AutocompletePrediction
import com.google.android.libraries.places.api.model.Place
import com.briraren.app.core.bus.event.SelectAddressForChargerEvent
import com.briraren.app.core.model.fromPlace
import com.briraren.app.ui.presentation.screens.completeaccountaddressmanually.CompleteAccountAddressManuallyFragment
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import app.logging.ComposeUtils

/**
 * Handles the place fetched for a selected prediction according to the autocomplete mode.
 */
class FetchPlaceInfoSuccess(private val provider: PlaceAutocompleteDataProvider) : (AutocompletePrediction, Place?) -> Unit {

    override fun invoke(prediction: AutocompletePrediction, place: Place?) {
        with(provider) {
            with(presenter as PlaceAutocompletePresenter) {
                updateBottomBar(false)
                // A null place is only recorded; the screen shows no error and no mode branch
                // runs.
                if (place == null) ComposeUtils.recordNonFatal("Place completion task returned null result")
                else when (mode) {
                    is PlaceAutocompleteFragment.AutoCompleteAddressMode.User.UserAddressToStartBooking -> {
                        // A when takes its first match, so this branch stays ahead of the User
                        // check. A place whose fromPlace() is null or lacks form fields opens the
                        // manual completion form, prefilled with whatever fromPlace() returned.
                        if (place.fromPlace()?.hasAllFormFields() == true) {
                            (dataProvider as PlaceAutocompleteDataProvider).onPlaceSelected(place)
                        }
                        else addFragment(
                            CompleteAccountAddressManuallyFragment.newInstance(place.fromPlace(), false, source),
                            false
                        )
                    }
                    is PlaceAutocompleteFragment.AutoCompleteAddressMode.User -> {
                        (dataProvider as PlaceAutocompleteDataProvider).onPlaceSelected(place)
                    }
                    PlaceAutocompleteFragment.AutoCompleteAddressMode.EvCharger -> {
                        // Without coordinates no event is sent, but loading is still hidden.
                        place.location?.apply {
                            rxBus.subject.onNext(SelectAddressForChargerEvent(place.displayName, this))
                        }
                        showLoading(false)
                    }
                    else -> {
                        setNavigationVisible(true)
                        place.location?.apply {
                            onPlaceRetrieved(this@apply)
                        } ?: run { handleError(Exception("NO_COORDINATES")) }
                    }
                }
            }
        }
    }
}
