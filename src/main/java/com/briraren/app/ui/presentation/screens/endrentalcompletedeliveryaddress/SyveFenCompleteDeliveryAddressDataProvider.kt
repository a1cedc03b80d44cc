/*
 * Runs the address lookup for the delivery-address completion screen: the presenter calls
 * searchAddress, which geocodes the typed address on the presenter's coroutine scope and returns
 * either the match list or the caught exception through handleSearchResult. It also exposes the
 * shared CheckInOutManager, whose deliveryAddress the presenter reads when it is built and
 * overwrites when an edit is accepted.
 */
package com.briraren.app.ui.presentation.screens.endrentalcompletedeliveryaddress

import com.briraren.app.core.manager.CheckInOutManager
import com.briraren.app.core.model.FullAddress
import com.briraren.app.core.util.PlaceUtil
import com.briraren.app.ui.presentation.presenter.BasePresenter
import com.briraren.presentation.provider.BaseDataProvider
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.koin.core.qualifier.named

class SyveFenCompleteDeliveryAddressDataProvider :
    BaseDataProvider<SyveFenCompleteDeliveryAddressDef.IPresenter>(),
    SyveFenCompleteDeliveryAddressDef.IDataProvider {
    /**
     * Resolved on first use from the Koin scope "environmentScope", which getOrCreateScope creates
     * if it does not exist yet.
     */
    internal val checkInOutManager: CheckInOutManager by lazy {
        getKoin().getOrCreateScope("environmentScope", named("Environment")).get<CheckInOutManager>()
    }

    /**
     * Geocodes [fullAddress] and hands the matches, or the failure, back to the presenter.
     */
    fun searchAddress(fullAddress: FullAddress) {
        (presenter as SyveFenCompleteDeliveryAddressPresenter).coroutineScope.launch(Dispatchers.Main) {
            // The coroutine runs on the fragment's lifecycle scope, and any exception from the
            // lookup is handed to the presenter instead of escaping the coroutine.
            try {
                val searchedAddress = PlaceUtil.searchForAddressWithQuery(
                    5,
                    (presenter as BasePresenter<*, *>).context,
                    fullAddress.fullAddress
                )
                (presenter as SyveFenCompleteDeliveryAddressPresenter).handleSearchResult(
                    address = searchedAddress
                )
            } catch (err: Exception) {
                (presenter as SyveFenCompleteDeliveryAddressPresenter).handleSearchResult(exception = err)
            }
        }
    }
}
