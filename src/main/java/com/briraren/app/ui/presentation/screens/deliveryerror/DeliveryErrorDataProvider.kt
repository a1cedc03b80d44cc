package com.briraren.app.ui.presentation.screens.deliveryerror

import com.briraren.app.core.manager.Locations
import com.briraren.app.core.manager.SearchManager
import com.briraren.app.core.model.server.Init
import com.briraren.app.core.model.server.DeliveryAddress
import com.briraren.app.core.model.server.Parking
import com.briraren.app.core.util.distanceInMeters
import com.briraren.presentation.provider.BaseDataProvider
import org.koin.core.qualifier.named

class DeliveryErrorDataProvider(
  deliveryErrorMode: DeliveryErrorMode
) : BaseDataProvider<DeliveryErrorDef.IPresenter>(), DeliveryErrorDef.IDataProvider {

  //
  //  KOIN | Injection
  //

  val locations: Locations by lazy {
    getKoin().getOrCreateScope("environmentScope", named("Environment")).get<Locations>()
  }
  private val searchManager: SearchManager by lazy {
    getKoin().getOrCreateScope("environmentScope", named("Environment")).get<SearchManager>()
  }

  //
  //  PARKING
  //

  val deliveryAddress = (deliveryErrorMode as? DeliveryErrorMode.OutOfZone)?.address
    ?: searchDeliveryAddress()
  /**
   * deliveryAddress prefers the error mode's address, while the OutOfZone branch below prefers the
   * search manager's, so the two can differ.
   */
  val deliveryZone: Init.DeliveryZone?
  val parking: Parking?

  init {
    when (deliveryErrorMode) {
      // out of a zone: the search manager's delivery address takes precedence over the one of the error mode
      is DeliveryErrorMode.OutOfZone -> {
        val address = searchDeliveryAddress() ?: deliveryErrorMode.address

        if (deliveryErrorMode.enteredManually) {
          // manually entered address: no zone, nearest visible parking to that address
          deliveryZone = null
          // This uses the error mode's own address, not the merged one above.
          val position = deliveryErrorMode.address.toLatLng()
          // If every parking is hidden, or there are none, parking stays null.
          parking = locations.getAllParkings().filter { !it.isHidden }.minByOrNull { it.toLatLng().distanceInMeters(position) }
        } else {
          // a zone id carried by the error mode is used instead of the search manager's zone
          if (deliveryErrorMode.deliveryZoneId != null) {
            deliveryZone = locations.findDeliveryZone(deliveryErrorMode.deliveryZoneId)
            parking =
              locations.findNearestParking(deliveryErrorMode.deliveryZoneId, address.toLatLng())
          } else {
            // The search manager's zone is read twice, once for the zone and once for the parking.
            deliveryZone = locations.findDeliveryZone(deliveryAddressZone())
            parking =
              locations.findNearestParking(deliveryAddressZone(), address.toLatLng())
          }
        }
      }
      // dates error: zone and parking of the current search
      is DeliveryErrorMode.Dates -> {
        deliveryZone = locations.findDeliveryZone(deliveryAddressZone())
        // Without a search delivery address, a null position is passed to findNearestParking.
        parking =
          locations.findNearestParking(deliveryAddressZone(), searchDeliveryAddress()?.toLatLng())
      }
    }
  }

  /**
   * The address of the current search when it is a delivery.
   */
  private fun searchDeliveryAddress(): DeliveryAddress? =
    (searchManager.searchLocation as? SearchManager.SearchLocation.SelectedAddress)?.address
      ?: searchManager.deliveryAddress

  /**
   * The delivery zone of the current search address, if known.
   */
  private fun deliveryAddressZone(): String? =
    (searchManager.searchLocation as? SearchManager.SearchLocation.SelectedAddress)?.deliveryId
}
