/*
 * Runs a blocking autocomplete search for the query text and returns the predictions, limited to
 * geocode results.
 */
package app.ui.selectparking

import com.google.android.gms.tasks.Tasks
import com.google.android.libraries.places.api.model.AutocompletePrediction
import com.google.android.libraries.places.api.net.FindAutocompletePredictionsRequest
import com.google.android.libraries.places.api.net.FindAutocompletePredictionsResponse
import com.briraren.app.ui.presentation.screens.selectparking.SelectParkingPresenter
import java.util.concurrent.Callable
import java.util.concurrent.TimeUnit

class PredictionsCallable(val presenter: SelectParkingPresenter, val query: String): Callable<List<AutocompletePrediction>> {
    override fun call(): List<AutocompletePrediction> {
        // The session token comes from the presenter, so this search shares a session with place
        // fetches built with the same token.
        val predictionRequest: FindAutocompletePredictionsRequest =
            FindAutocompletePredictionsRequest.builder()
                .setSessionToken(presenter.sessionToken)
                .setTypesFilter(listOf("geocode"))
                .setQuery(query)
                .build()
        // Blocks the calling thread for up to ten seconds. A timeout or a failed task reaches the
        // caller as an exception from call, not as an empty list.
        val response = Tasks.await(
            presenter.placesClient.findAutocompletePredictions(predictionRequest),
            10,
            TimeUnit.SECONDS
        ) as FindAutocompletePredictionsResponse
        // The predictions are returned in the order the response gives them.
        return response.autocompletePredictions
    }
}
