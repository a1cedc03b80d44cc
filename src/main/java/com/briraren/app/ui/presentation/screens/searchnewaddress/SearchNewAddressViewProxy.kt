/*
 * Runs the new-address search screen. Typed text starts a place autocomplete on the presenter's
 * lifecycle scope, and tapping a result fetches that place's details and logs an analytics event.
 * The proxy reaches the presenter and data provider by casting, so it needs a
 * SearchNewAddressPresenter whose provider is a SearchNewAddressDataProvider. The provider's
 * autocompleteJob is shared state: each keystroke cancels the previous job before starting a new
 * one, so only the latest query keeps running.
 */
package com.briraren.app.ui.presentation.screens.searchnewaddress

import kotlinx.coroutines.launch
import kotlinx.coroutines.Dispatchers
import android.text.Editable
import android.text.TextWatcher
import com.briraren.app.core.manager.AnalyticsEvent
import com.briraren.app.databinding.FragmentSearchNewAddressBinding
import com.briraren.app.ui.presentation.screens.searchlocation.SearchLocationAdapter
import com.briraren.app.ui.presentation.screens.searchlocation.SearchLocationAdapterItem
import com.briraren.app.ui.presentation.screens.searchlocation.SearchLocationInteraction
import com.briraren.app.ui.util.PicassoLoader
import com.briraren.presentation.viewproxy.BaseViewProxy
import com.virtuo.customer.R
import org.koin.core.qualifier.named

class SearchNewAddressViewProxy(viewBinding: FragmentSearchNewAddressBinding) :
    BaseViewProxy<SearchNewAddressDef.IPresenter>(viewBinding), SearchNewAddressDef.IView,
    SearchLocationInteraction {

    /* region Interface overrides */

    override val imageLoader: PicassoLoader by lazy {
        // Resolved on first access from the Koin scope "environmentScope", which is created if it
        // does not exist yet.
        getKoin().getOrCreateScope("environmentScope", named("Environment")).get<PicassoLoader>()
    }

    override fun onItemClicked(item: SearchLocationAdapterItem) {
        val searchPresenter = presenter as SearchNewAddressPresenter
        // While loading is shown, taps are ignored, so a second place fetch never starts on top of
        // a running one.
        if (searchPresenter.isLoadingVisible()) {
            return
        }

        (item as? SearchLocationAdapterItem.SearchResult)?.searchResult?.let {
            // Runs on Main inside the presenter's lifecycle scope, so the fetch ends with that
            // scope.
            searchPresenter.lifecycleCoroutineScope.launch(Dispatchers.Main) {
                dataProvider.fetchPlaceInfo(it.placeId, it)
            }

            searchPresenter.analyticsManager
                .trackEvent(AnalyticsEvent("select_delivery_new_address"))
        }
    }

    /* endregion */


    /* region Variables */

    val binding = viewBinding

    val adapter = SearchLocationAdapter(context, this)

    /**
     * The presenter is cast again on each read, not cached; a presenter or provider of another
     * type throws ClassCastException.
     */
    private val dataProvider
        get() = (presenter as SearchNewAddressPresenter).dataProvider as SearchNewAddressDataProvider

    /* endregion */


    /* region Initialization */

    init {
        //
        // Initialize the ToolBar
        //
        binding.matToolbar.setOnMenuItemClickListener { item ->
            when (item?.itemId) {
                R.id.action_close -> {
                    (presenter as SearchNewAddressPresenter).activity.onBackPressed()
                }
            }
            // Every menu click counts as consumed, including ids other than action_close.
            return@setOnMenuItemClickListener true
        }

        //
        // Swallow taps so they don't reach the views underneath
        //
        binding.tapInterceptor.setOnClickListener { }

        //
        // Setup the RecyclerView adapter
        //
        binding.recyclerView.adapter = adapter

        //
        // Search for places once the trimmed input has at least three characters
        //
        binding.searchEditText.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                val searchPresenter = presenter as SearchNewAddressPresenter
                // Blank, null or short text becomes null: "  ab " trims to "ab" (2 chars) and
                // clears the list, while "abc" starts a search.
                val query = s?.toString()?.trim()?.takeIf { it.length >= 3 }
                if (query != null) {
                    val provider = dataProvider
                    // Cancels the search for the previous text so an older, slower result cannot
                    // replace a newer one.
                    provider.autocompleteJob?.cancel()
                    provider.autocompleteJob = searchPresenter.lifecycleCoroutineScope.launch(Dispatchers.Main) {
                        provider.getAutocompleteObservable(query)
                    }
                } else {
                    // Also cancels any running search, so its results cannot come back after the
                    // list has been cleared.
                    dataProvider.autocompleteJob?.cancel()
                    searchPresenter.clearResults()
                }
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
        })
    }

    /* endregion */
}
