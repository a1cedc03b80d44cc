/*
 * Searches for addresses for the complete-address screen and reports the outcome to the presenter
 * through handleAddressResult. Each call passes either the search results or the caught exception,
 * with the other argument null.
 */
package com.briraren.app.ui.presentation.screens.completeaddress

import com.briraren.app.core.manager.SearchManager
import com.briraren.app.core.model.FullAddress
import com.briraren.app.core.util.PlaceUtil
import com.briraren.app.ui.presentation.presenter.BasePresenter
import com.briraren.presentation.provider.BaseDataProvider
import org.koin.core.qualifier.named

class CompleteAddressDataProvider : BaseDataProvider<CompleteAddressDef.IPresenter>(),
    CompleteAddressDef.IDataProvider {

    // Resolved lazily from the "environmentScope" Koin scope
    val searchManager: SearchManager by lazy {
        getKoin().getOrCreateScope("environmentScope", named("Environment")).get<SearchManager>()
    }

    /**
     * Suspends while the place search runs; any Exception thrown in the try block goes to the
     * catch branch, which reports it as the error argument.
     */
    suspend fun searchAddress(address: FullAddress) {
        try {
            // The presenter is cast to BasePresenter only to borrow its context for the search.
            val context = (presenter as BasePresenter<*, *>).context
            // The full address text is the query; 5 and the context are passed with it.
            val results = PlaceUtil.searchForAddressWithQuery(5, context, address.fullAddress)
            (presenter as CompleteAddressPresenter).handleAddressResult(null, results)
        } catch (exception: Exception) {
            (presenter as CompleteAddressPresenter).handleAddressResult(exception, null)
        }
    }
}
