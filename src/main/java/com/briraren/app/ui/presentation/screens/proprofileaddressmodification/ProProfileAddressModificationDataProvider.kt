/*
 * Supplies the address-search services for the screen. onCreate builds an
 * AddressAutocompleteHelper with a key read from string resources. The search and place-fetch
 * methods run on the presenter's lifecycle scope and pass handler objects that receive this
 * provider and reach the presenter through it. The REST and user services are resolved lazily from
 * named Koin scopes, which are created if absent on first access.
 */
package com.briraren.app.ui.presentation.screens.proprofileaddressmodification

import com.google.android.libraries.places.api.model.AutocompletePrediction
import com.briraren.app.core.manager.UserManager
import com.briraren.app.core.net.RestServiceProvider
import com.briraren.app.core.util.AddressAutocompleteHelper
import com.briraren.app.ui.presentation.presenter.BasePresenter
import com.briraren.presentation.definition.Base
import com.briraren.presentation.provider.BaseDataProvider
import com.virtuo.customer.R
import org.koin.core.qualifier.named

class ProProfileAddressModificationDataProvider : BaseDataProvider<ProProfileAddressModificationDef.IPresenter>(), ProProfileAddressModificationDef.IDataProvider {

    /**
     * Null until onCreate runs; before then, the safe calls below make searches and fetches do
     * nothing.
     */
    var addressHelper: AddressAutocompleteHelper? = null

    /**
     * Resolved on first access; in this code that happens inside SaveBusinessAddressAction, after
     * the place is fetched.
     */
    val restServiceProvider: RestServiceProvider by lazy {
        getKoin().getOrCreateScope("environmentScope", named("Environment")).get<RestServiceProvider>()
    }

    val userManager: UserManager by lazy {
        getKoin().getOrCreateScope("userScope", named("User")).get<UserManager>()
    }

    override fun onCreate(presenter: Base.IPresenter) = initAddressHelper(presenter)

    override fun initAddressHelper(presenter: Base.IPresenter) {
        val basePresenter = presenter as BasePresenter<*, *>
        addressHelper = AddressAutocompleteHelper(true).also {
            it.initialize(basePresenter.context, basePresenter.context.getString(R.string.google_autocomplete_maps_key))
        }
    }

    /** Address predictions for [query]; AutocompleteResultsHandler lists them. */
    fun launchAutocompleteSearch(query: String) {
        // Throws ClassCastException if this provider is attached to a presenter of another type.
        val presenter = presenter as ProProfileAddressModificationPresenter
        addressHelper?.search(
            presenter.lifecycleCoroutineScope,
            query,
            AutocompleteResultsHandler(this),
            AutocompleteErrorHandler(this),
            false
        )
    }

    /** Details of the picked prediction; PlaceInfoFetchedHandler saves them as the business address. */
    fun fetchPlaceInfo(prediction: AutocompletePrediction) {
        val presenter = presenter as ProProfileAddressModificationPresenter
        addressHelper?.fetchPlaceInfo(
            presenter.lifecycleCoroutineScope,
            prediction,
            PlaceInfoFetchedHandler(this),
            PlaceInfoFailedHandler(this)
        )
    }
}
