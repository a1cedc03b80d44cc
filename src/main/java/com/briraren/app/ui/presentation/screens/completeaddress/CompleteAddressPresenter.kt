/*
 * Lets the user complete a delivery address whose map pin was chosen earlier. On creation it reads
 * the delivery address from the search manager, fills the four fields and places a marker on the
 * map; with no address it switches the bottom bar to the reservation category. submitAddress
 * copies that address with the typed fields and launches the data provider's geocoding search in
 * the fragment's lifecycle scope. handleAddressResult accepts the address only if the nearest
 * result with a street is within 500 m of the pin, then stores it as the selected search location,
 * goes back and posts a CompletedDeliveryAddressEvent. It reads completedDeliveryAddress, which
 * only submitAddress sets, so it must follow a submit.
 */
package com.briraren.app.ui.presentation.screens.completeaddress

import kotlinx.coroutines.launch
import logging.recordNonFatal

import com.briraren.app.core.util.toLatLng

import android.location.Address
import android.view.View
import androidx.lifecycle.lifecycleScope
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.SupportMapFragment
import com.google.android.gms.maps.model.MarkerOptions
import com.briraren.app.core.bus.RxBus
import com.briraren.app.core.bus.event.CompletedDeliveryAddressEvent
import com.briraren.app.core.manager.AnalyticsManager
import com.briraren.app.core.manager.SearchManager.SearchLocation.SearchAddressType
import com.briraren.app.core.manager.SearchManager.SearchLocation.SelectedAddress
import com.briraren.app.core.model.server.DeliveryAddress
import com.briraren.app.core.net.findApiException
import com.briraren.app.core.util.CrashlyticsUtil
import com.briraren.app.core.util.distanceInMeters
import com.briraren.app.core.util.toDeliveryAddress
import com.briraren.app.ui.fragment.BaseFragment
import com.briraren.app.ui.presentation.BottomBarable
import com.briraren.app.ui.presentation.presenter.BasePresenter
import com.briraren.app.ui.presentation.presenter.showErrorBanner
import com.briraren.app.ui.presentation.presenter.showErrorBannerFromResource
import com.virtuo.customer.R
import kotlinx.coroutines.CoroutineScope
import org.koin.core.component.inject
import org.koin.core.qualifier.named
import java.lang.ref.WeakReference

class CompleteAddressPresenter(
  provider: CompleteAddressDataProvider,
  view: CompleteAddressViewProxy,
  fragment: BaseFragment
) : BasePresenter<CompleteAddressDef.IDataProvider, CompleteAddressDef.IView>(provider, view),
  CompleteAddressDef.IPresenter {

  private val rxBus: RxBus by inject()
  /**
   * Resolved lazily from the Koin scope "environmentScope", which is created on first use if it
   * does not exist yet.
   */
  private val analyticsManager by lazy {
    getKoin().getOrCreateScope("environmentScope", named("Environment")).get<AnalyticsManager>()
  }

  /**
   * Set only in init when the search manager holds a delivery address, so submitAddress checks
   * isInitialized before reading it.
   */
  lateinit var currentDeliveryAddress: DeliveryAddress
  lateinit var completedDeliveryAddress: DeliveryAddress
  /**
   * Held weakly so the presenter does not keep the fragment alive; it stays null when the map
   * container holds no SupportMapFragment.
   */
  var mapFragmentRef: WeakReference<SupportMapFragment>? = null

  /**
   * Coroutines launched here are cancelled when the fragment's lifecycle is destroyed, so a
   * pending search ends with the screen.
   */
  val scope: CoroutineScope = fragment.lifecycleScope

  override val coroutineScope: CoroutineScope get() = scope

  init {
    // When the search manager has no delivery address, the elvis branch at the end of this block
    // sends the user back to the reservation category.
    provider.searchManager.deliveryAddress?.let { deliveryAddress ->
      this.currentDeliveryAddress = deliveryAddress
      val childFragmentManager = fragment.childFragmentManager
      val viewBinding = view.binding
      val mapFragment =
        childFragmentManager.findFragmentById(viewBinding.mapContainer.id) as? SupportMapFragment
      if (mapFragment != null) {
        mapFragmentRef = WeakReference(mapFragment)
      }
      viewBinding.streetNumber.setText(deliveryAddress.streetNumber)
      viewBinding.streetName.setText(deliveryAddress.street)
      viewBinding.zipCode.setText(deliveryAddress.postalCode)
      viewBinding.city.setText(deliveryAddress.city)

      // Set address for map marker
      deliveryAddress.toLatLng().also { latLng ->
        (view.presenter as CompleteAddressPresenter).mapFragmentRef?.get()
          ?.getMapAsync { googleMap ->
            googleMap.addMarker(MarkerOptions().position(latLng))
            googleMap.moveCamera(CameraUpdateFactory.newLatLng(latLng))
          }
      }
    } ?: selectBottomCategory(BottomBarable.Category.MAKE_RESERVATION)
  }

  fun submitAddress(streetNumber: String?, streetName: String, zipCode: String, city: String) {
    if (!::currentDeliveryAddress.isInitialized) {
      selectBottomCategory(BottomBarable.Category.MAKE_RESERVATION)
      return
    }
    // Navigation and the loading overlay are shown during the search, and handleAddressResult
    // hides both again.
    setNavigationVisible(true)
    (view as CompleteAddressViewProxy).binding.loadingLayout.visibility = View.VISIBLE
    // The copy keeps every other field of the current address and replaces only the typed parts.
    completedDeliveryAddress = currentDeliveryAddress.copy(
      streetNumber = streetNumber,
      streetName = streetName,
      city = city,
      zipCode = zipCode
    )
    coroutineScope.launch { (dataProvider as CompleteAddressDataProvider).searchAddress(completedDeliveryAddress) }
  }

  fun handleAddressResult(exception: Exception?, addresses: List<Address>?) {
    setNavigationVisible(false)
    (view as CompleteAddressViewProxy).binding.loadingLayout.visibility = View.GONE
    // A non-null exception or a null list ends in the error banner at the bottom.
    if (exception == null && addresses != null) {
      if (addresses.isNotEmpty()) {
        val deliveryAddresses = addresses.map(Address::toDeliveryAddress)
        // Results without a street are dropped, because they cannot confirm a full address.
        val fiteredDeliveryAddresses = deliveryAddresses.filter { !it.street.isNullOrBlank() }
        if (fiteredDeliveryAddresses.isNotEmpty()) {
          // The smallest distance from any remaining result to the pin decides. For example,
          // results at 320 m and 800 m give 320, which is accepted, while a nearest result at 650
          // m is rejected and its distance is tracked.
          val minDistance = fiteredDeliveryAddresses
            .minOf { it.toLatLng().distanceInMeters(currentDeliveryAddress.toLatLng()) }

          // An address at most 500m away from the placed pin is considered correct
          val completeAddress =
            completedDeliveryAddress.takeIf { minDistance <= 500 }

          if (completeAddress != null) {
            val searchManager = (dataProvider as CompleteAddressDataProvider).searchManager
            val currentSearchLocation = searchManager.searchLocation
            // An existing selection keeps its address type and deliveryId; otherwise the address
            // type is Other.
            val newSearchLocation = if (currentSearchLocation is SelectedAddress) {
              SelectedAddress(
                address = completeAddress,
                searchAddressType = currentSearchLocation.searchAddressType,
                deliveryId = currentSearchLocation.deliveryId
              )
            } else {
              SelectedAddress(
                address = completeAddress,
                searchAddressType = SearchAddressType.Other
              )
            }
            searchManager.updateSearchLocation(newSearchLocation)
            // The screen is closed before the completion event is posted.
            activity?.onBackPressed()
            rxBus.subject.onNext(CompletedDeliveryAddressEvent())
          } else {
            analyticsManager.trackDncSelectAddress(minDistance)
            showErrorBannerFromResource(R.string.complete_address_does_not_match_pin_error)
          }
        } else {
          // Every result lacked a street, so the raw list is logged and a non-fatal error is
          // recorded.
          CrashlyticsUtil.log("addresses=" + deliveryAddresses)
          recordNonFatal("Address not complete enough from GMaps")
          showErrorBannerFromResource(R.string.complete_address_error)
        }
      } else {
        showErrorBannerFromResource(R.string.complete_address_error)
      }
    } else {
      // The API exception's message is shown if one is found, else the generic string; context!!
      // throws if the presenter has no context.
      showErrorBanner(
        exception?.findApiException()?.message ?: context!!.getString(R.string.unexpected_error)
      )
    }
  }
}
