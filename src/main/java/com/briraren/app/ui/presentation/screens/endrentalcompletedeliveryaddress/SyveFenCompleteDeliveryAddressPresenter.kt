/*
 * Lets the user correct the street, number, zip code and city of the stored delivery address, and
 * accepts the edit only if geocoding places it close to the original pin. The constructor fills
 * the fields from CheckInOutManager. completeAddress builds the edited copy, shows the loading
 * layer and asks the data provider to geocode it. handleSearchResult hides the loading layer and
 * then either saves the copy back to the manager and leaves the screen or shows an error banner.
 * The two lateinit addresses carry state between these calls, so handleSearchResult assumes
 * completeAddress ran first.
 */
package com.briraren.app.ui.presentation.screens.endrentalcompletedeliveryaddress

import android.location.Address
import android.view.View
import androidx.lifecycle.lifecycleScope
import com.briraren.app.core.manager.AnalyticsManager
import com.briraren.app.core.model.server.DeliveryAddress
import com.briraren.app.core.net.findApiException
import com.briraren.app.core.util.distanceInMeters
import com.briraren.app.core.util.toDeliveryAddress
import com.briraren.app.ui.fragment.BaseFragment
import com.briraren.app.ui.presentation.BottomBarable
import com.briraren.app.ui.presentation.presenter.BasePresenter
import com.briraren.app.ui.presentation.presenter.showErrorBanner
import com.briraren.app.ui.presentation.presenter.showErrorBannerFromResource
import com.virtuo.customer.R
import org.koin.core.qualifier.named

class SyveFenCompleteDeliveryAddressPresenter(
    provider: SyveFenCompleteDeliveryAddressDataProvider,
    view: SyveFenCompleteDeliveryAddressViewProxy,
    fragment: BaseFragment,
) : BasePresenter<SyveFenCompleteDeliveryAddressDef.IDataProvider, SyveFenCompleteDeliveryAddressDef.IView>(
    provider, view
),
    SyveFenCompleteDeliveryAddressDef.IPresenter {

    internal val analyticsManager: AnalyticsManager by lazy {
        getKoin().getOrCreateScope("environmentScope", named("Environment")).get<AnalyticsManager>()
    }

    /**
     * This is the lifecycle scope of the hosting fragment; the data provider launches its
     * geocoding on it through coroutineScope.
     */
    private val scope = fragment.lifecycleScope
    override val coroutineScope: kotlinx.coroutines.CoroutineScope get() = scope

    /**
     * Set only in the constructor when the manager holds an address; it is the pin that every
     * match is measured against.
     */
    private lateinit var currentDeliveryAddress: DeliveryAddress
    private lateinit var completedDeliveryAddress: DeliveryAddress

    /**
     * Without a stored address the fields stay empty, the bottom bar switches to the reservation
     * category and currentDeliveryAddress stays uninitialized.
     */
    init {
        provider.checkInOutManager.deliveryAddress?.let { deliveryAddress ->
            currentDeliveryAddress = deliveryAddress
            with(view.binding) {
                streetNumber.setText(deliveryAddress.streetNumber)
                streetName.setText(deliveryAddress.street)
                zipCode.setText(deliveryAddress.zipCode)
                city.setText(deliveryAddress.city)
            }
        } ?: selectBottomCategory(BottomBarable.Category.MAKE_RESERVATION)
    }

    /**
     * Builds the completed address from the typed fields and geocodes it
     */
    fun completeAddress(streetNumber: String?, streetName: String, zipCode: String, city: String) {
        // Guards the case where the constructor found no address, since reading the lateinit field
        // would throw.
        if (!::currentDeliveryAddress.isInitialized) {
            selectBottomCategory(BottomBarable.Category.MAKE_RESERVATION)
            return
        }

        setNavigationVisible(true)
        (view as SyveFenCompleteDeliveryAddressViewProxy).binding.loadingLayout.visibility = View.VISIBLE

        // Keeps every other field of the stored address, including its position, and replaces only
        // the typed parts; this copy is what gets saved on success.
        completedDeliveryAddress = currentDeliveryAddress.copy(
            streetNumber = streetNumber,
            streetName = streetName,
            city = city,
            zipCode = zipCode,
        )

        (dataProvider as SyveFenCompleteDeliveryAddressDataProvider).searchAddress(completedDeliveryAddress)
    }

    fun handleSearchResult(exception: Exception? = null, address: List<Address>? = null) {
        // Undoes the navigation and loading state set in completeAddress before any outcome is
        // shown.
        setNavigationVisible(false)
        (view as SyveFenCompleteDeliveryAddressViewProxy).binding.loadingLayout.visibility = View.GONE
        if (exception == null && address != null) {
            // Checked first because minOf throws on an empty list.
            if (address.isEmpty()) {
                showErrorBannerFromResource(R.string.complete_address_error)
            } else {
                val solutions = address.map { it.toDeliveryAddress() }
                // This is the shortest distance from any match to the stored pin. For example,
                // matches at 320 m and 740 m give 320, which passes, while a nearest match at 610
                // m fails.
                val distance =
                    solutions.minOf {
                        it.toLatLng().distanceInMeters(currentDeliveryAddress.toLatLng())
                    }
                // The typed address is only accepted when a geocoded match lies within 500 m of the pin
                val bestSolution = completedDeliveryAddress.takeIf { distance <= 500 }
                // On acceptance the typed copy is stored in the manager, not any geocoded match;
                // the matches only decide whether it is accepted, and going back then closes the
                // screen.
                if (bestSolution == null) {
                    analyticsManager.trackDncSelectAddress(distance)
                    showErrorBannerFromResource(R.string.complete_address_does_not_match_pin_error)
                } else {
                    (dataProvider as SyveFenCompleteDeliveryAddressDataProvider).checkInOutManager.deliveryAddress =
                        bestSolution.copy()
                    activity.onBackPressed()
                }
            }
        } else {
            // Reached on an exception or a null list. It uses the message of an API error found in
            // the exception when there is one, and otherwise the generic unexpected-error text.
            val errorMessage =
                exception?.let { findApiException(it) }?.message ?: context.getString(R.string.unexpected_error)
            showErrorBanner(errorMessage)
        }
    }
}
