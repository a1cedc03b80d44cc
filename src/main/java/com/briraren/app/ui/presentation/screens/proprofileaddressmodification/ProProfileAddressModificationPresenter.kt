/*
 * Drives the address search list by rebuilding the adapter rows from a query and its predictions,
 * opening manual entry, and handing a chosen suggestion to the data provider to fetch its details.
 * The view proxy calls in on text changes and row taps, and the casts here only hold with the
 * concrete provider and view proxy passed to the constructor. Showing the bottom bar also shows
 * the tap interceptor, which blocks list taps while a request runs.
 */
package com.briraren.app.ui.presentation.screens.proprofileaddressmodification

import android.view.View
import androidx.core.view.isGone
import androidx.lifecycle.LifecycleCoroutineScope
import com.google.android.libraries.places.api.model.AutocompletePrediction
import com.briraren.app.core.manager.AnalyticsLoggerAnnotation
import com.briraren.app.ui.presentation.presenter.BasePresenter
import com.briraren.app.ui.presentation.screens.proprofilemanualaddressmodification.ProProfileManualAddressModificationFragment
import kotlinx.coroutines.CoroutineScope

@AnalyticsLoggerAnnotation(tag = "Business Profile Address Modification")
class ProProfileAddressModificationPresenter(
    provider: ProProfileAddressModificationDataProvider,
    view: ProProfileAddressModificationViewProxy,
    val lifecycleCoroutineScope: LifecycleCoroutineScope
): BasePresenter<ProProfileAddressModificationDef.IDataProvider, ProProfileAddressModificationDef.IView>(provider, view), ProProfileAddressModificationDef.IPresenter {

    /**
     * The list starts with only the manual-entry row, since a null query never adds suggestions.
     */
    init {
        updateSearchResults(null, emptyList())
    }

    /**
     * Coroutines run in the fragment's lifecycle scope, so they are cancelled when that lifecycle
     * is destroyed.
     */
    override val coroutineScope: CoroutineScope get() = lifecycleCoroutineScope

    override fun onAddManuallyClicked() {
        val fragment = ProProfileManualAddressModificationFragment()
        addFragment(fragment, false)
    }

    override fun onSuggestionSelected(placeAutocomplete: ProProfileAddressModificationAdapterItem.ProProfileAddressSuggestion) {
        updateBottomBar(true)

        (dataProvider as ProProfileAddressModificationDataProvider).fetchPlaceInfo(placeAutocomplete.searchResult)
    }

    override fun updateBottomBar(show: Boolean) {
        setNavigationVisible(show)
        (view as ProProfileAddressModificationViewProxy).binding.tapInterceptor.visibility = if (show) View.VISIBLE else View.GONE
    }

    /**
     * Example: query "rue" with two predictions gives four rows (manual entry, section title, two
     * suggestions) and shows the Google attribution, while a null query or empty results gives
     * only the manual row and hides it.
     */
    fun updateSearchResults(query: String?, results: List<AutocompletePrediction>) {
        updateBottomBar(false)

        val list = ArrayList<ProProfileAddressModificationAdapterItem>()
        list += ProProfileAddressModificationAdapterItem.AddAddressManually
        if(query != null && results.isNotEmpty()) {
            list += ProProfileAddressModificationAdapterItem.SearchResultSectionTitle
            list += results.map {
                ProProfileAddressModificationAdapterItem.ProProfileAddressSuggestion(
                    searchResult = it,
                    searchRequest = query
                )
            }
        }
        (view as ProProfileAddressModificationViewProxy).binding.poweredByGoogle.isGone = list.find { it is ProProfileAddressModificationAdapterItem.ProProfileAddressSuggestion } == null
        (view as ProProfileAddressModificationViewProxy).adapter.submitList(list)
    }
}
