package com.briraren.app.ui.presentation.screens.deliveryerror

import com.briraren.app.core.manager.Locations
import com.briraren.app.core.manager.SearchManager
import com.briraren.app.core.model.server.Init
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
    ?: searchManager.getDeliveryAddress()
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
        val address = searchManager.getDeliveryAddress() ?: deliveryErrorMode.address

        if (deliveryErrorMode.enteredManually) {
          // manually entered address: no zone, nearest visible parking to that address
          deliveryZone = null
          // This uses the error mode's own address, not the merged one above.
          val position = deliveryErrorMode.address.toLatLng()
          // If every parking is hidden, or there are none, parking stays null.
          parking = locations.getAllParkings().filter { !it.isHidden }.minByOrNull { distanceInMeters(it.getPosition(), position) }
        } else {
          // a zone id carried by the error mode is used instead of the search manager's zone
          if (deliveryErrorMode.deliveryZoneId != null) {
            deliveryZone = locations.findDeliveryZone(deliveryErrorMode.deliveryZoneId)
            parking =
              locations.findNearestParking(deliveryErrorMode.deliveryZoneId, address.toLatLng())
          } else {
            // The search manager's zone is read twice, once for the zone and once for the parking.
            deliveryZone = locations.findDeliveryZone(searchManager.getDeliveryAddressZone())
            parking =
              locations.findNearestParking(searchManager.getDeliveryAddressZone(), address.toLatLng())
          }
        }
      }
      // dates error: zone and parking of the current search
      is DeliveryErrorMode.Dates -> {
        deliveryZone = locations.findDeliveryZone(searchManager.getDeliveryAddressZone())
        // Without a search delivery address, a null position is passed to findNearestParking.
        parking =
          locations.findNearestParking(searchManager.getDeliveryAddressZone(), searchManager.getDeliveryAddress()?.toLatLng())
      }
    }
  }
}
