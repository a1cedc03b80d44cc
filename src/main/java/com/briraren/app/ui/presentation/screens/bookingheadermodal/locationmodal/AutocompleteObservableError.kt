/*
 * Handles a failed autocomplete request. It hides the tap interceptor and lets the presenter
 * handle the error. It then still shows results with no predictions, the original query and the
 * Parking entries from the fallback suggestions, so stations stay listed.
 */
package com.briraren.app.ui.presentation.screens.bookingheadermodal.locationmodal

import com.briraren.app.core.model.server.Parking
import com.briraren.app.ui.presentation.screens.searchlocation.AutocompleteResultWrapper

class AutocompleteObservableError(
    private val provider: BookingHeaderLocationModalDataProvider,
    private val query: String,
    private val fallbackSuggestions: List<Any?>,
) : (Throwable) -> Unit {

    override fun invoke(exception: Throwable) {
        provider.presenter.apply {
            setTapInterceptorVisible(false)
            handleError(exception)
        }
        val wrapper = AutocompleteResultWrapper(
            predictionResults = listOf(),
            searchQuery = query,
            stations = fallbackSuggestions.filterIsInstance<Parking>(),
        )
        provider.presenter.showResults(wrapper)
    }
}
