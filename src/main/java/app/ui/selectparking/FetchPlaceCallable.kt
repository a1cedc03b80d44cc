/*
 * Fetches the ID and location of one place for a chosen autocomplete prediction, waiting up to ten
 * seconds. It stores the place in the presenter's shared cache and returns it paired with the
 * prediction. The request carries the presenter's session token and goes through its places
 * client.
 */
package app.ui.selectparking

import com.google.android.gms.tasks.Tasks
import com.google.android.libraries.places.api.model.AutocompletePrediction
import com.google.android.libraries.places.api.model.Place
import com.google.android.libraries.places.api.net.FetchPlaceRequest
import com.google.android.libraries.places.api.net.FetchPlaceResponse
import com.briraren.app.ui.presentation.screens.selectparking.SelectParkingPresenter
import java.util.concurrent.Callable
import java.util.concurrent.TimeUnit

class FetchPlaceCallable(
    val placeId: String?,
    val presenter: SelectParkingPresenter,
    val prediction: AutocompletePrediction
) : Callable<Pair<AutocompletePrediction, Place>> {
    override fun call(): Pair<AutocompletePrediction, Place> {
        val fields = listOf(Place.Field.ID, Place.Field.LOCATION)
        val request = FetchPlaceRequest.builder(placeId, fields)
            .setSessionToken(presenter.sessionToken)
            .build()
        // Tasks.await blocks the calling thread, so call must run off the main thread. It throws
        // on a ten-second timeout or on a failed task, and then nothing is cached.
        val response = Tasks.await(
            presenter.placesClient.fetchPlace(request),
            10,
            TimeUnit.SECONDS
        ) as FetchPlaceResponse

        // The cache is reached through the presenter class, so its entries are shared by all
        // instances. A repeated place ID overwrites the earlier place.
        SelectParkingPresenter.placesCache[placeId!!] = response.place
        return prediction to response.place
    }
}
