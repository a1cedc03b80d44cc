/*
 * Adds drivers to one booking and gives the additional-drivers screen that booking and its
 * agglomeration. Services come lazily from the Koin user and environment scopes. Contacts are
 * mapped to request entries on the calling thread. The update, a bookings refresh and the
 * hand-back of contacts to the presenter then run in the presenter's coroutine scope. Any failure
 * there turns loading off and goes to the presenter's error handling.
 */
package com.briraren.app.ui.presentation.screens.additionaldrivers

import android.text.TextUtils
import com.briraren.app.core.manager.AdditionalDriversManager
import com.briraren.app.core.manager.Bookings
import com.briraren.app.core.manager.ConfigurationLoader
import com.briraren.app.core.manager.DeviceManager
import com.briraren.app.core.manager.Locations
import com.briraren.app.core.manager.UserManager
import com.briraren.app.core.manager.car.CarConnectorFactory
import com.briraren.app.core.model.BookingAdditionalDriversRequest
import com.briraren.app.core.model.ContactAddressBook
import com.briraren.app.core.model.server.Agglomeration
import com.briraren.app.core.model.server.Booking
import com.briraren.app.core.net.RestServiceProvider
import com.briraren.app.core.net.request.BookingService
import com.briraren.app.core.net.request.listAndRetryWhenDeviceNotRegistered
import com.briraren.app.core.util.AndroidUtil
import com.briraren.presentation.provider.BaseDataProvider
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.koin.core.qualifier.named

/**
 * bookingId keys both the local booking lookup and the update request.
 */
class AdditionalDriversDataProvider(val bookingId: String) :
  BaseDataProvider<AdditionalDriversDef.IPresenter>(), AdditionalDriversDef.IDataProvider {

  /**
   * Each lazy value looks up its scope on first access, creating it when absent.
   */
  private val deviceManager: DeviceManager by lazy {
    getKoin().getOrCreateScope("environmentScope", named("Environment")).get()
  }
  val restServiceProvider: RestServiceProvider by lazy {
    getKoin().getOrCreateScope("environmentScope", named("Environment")).get()
  }
  private val bookings: Bookings by lazy {
    getKoin().getOrCreateScope("userScope", named("User")).get()
  }
  private val locations: Locations by lazy {
    getKoin().getOrCreateScope("environmentScope", named("Environment")).get()
  }
  val configurationLoader: ConfigurationLoader by lazy {
    getKoin().getOrCreateScope("environmentScope", named("Environment")).get()
  }
  private val userManager: UserManager by lazy {
    getKoin().getOrCreateScope("userScope", named("User")).get()
  }
  val additionalDriversManager: AdditionalDriversManager by lazy {
    getKoin().getOrCreateScope("userScope", named("User")).get()
  }
  private val carConnectorFactory: CarConnectorFactory by lazy {
    getKoin().getOrCreateScope("environmentScope", named("Environment")).get()
  }

  /**
   * A booking with a delivery zone is resolved by that zone, otherwise by its parking id; null
   * means no booking is stored for bookingId or the location lookup found nothing.
   */
  override fun findAgglomeration(): Agglomeration? =
    fetchBooking()?.let { booking ->
      when {
        booking.deliveryZone != null -> locations.findAgglomerationByDeliveryZone(booking.deliveryZone)
        else -> locations.findAgglomerationByParkingId(booking.parkingId)
      }
    }

  override fun fetchBooking(): Booking? = bookings.findBooking(bookingId)

  override fun submitAdditionalDrivers(contactsToAdd: List<ContactAddressBook>) {
    val additionalDrivers =
      contactsToAdd.map {
        // Uses the number whose hash equals the contact's sha1, else the first number; a contact
        // with no numbers makes the indexing throw before anything is launched.
        val phoneNumber =
          (
            it.phoneNumbers.firstOrNull { phoneNumber ->
              TextUtils.equals(AndroidUtil.hashPhoneNumber(phoneNumber.phoneNumber), it.sha1)
            }?.phoneNumber
          ) ?: it.phoneNumbers[0].phoneNumber
        BookingAdditionalDriversRequest.AdditionalDriverRequest(it.sha1, it.name, phoneNumber)
      }
    (presenter as AdditionalDriversPresenter).coroutineScope.launch(Dispatchers.Main) {
      try {
        // If the update throws, the refresh and addContacts below are skipped and the catch runs.
        restServiceProvider.getService(BookingService::class.java)!!.update(
          BookingAdditionalDriversRequest(bookingId, additionalDrivers)
        )

        val service = restServiceProvider.getService(BookingService::class.java)
        // Only the bookings of the returned list are used, to update the stored bookings.
        listAndRetryWhenDeviceNotRegistered(deviceManager, carConnectorFactory, service, false)
          .let {
            bookings.updateFromList(it.bookings)
          }
        (presenter as AdditionalDriversPresenter).addContacts(contactsToAdd)
      } catch (e: Throwable) {
        // Catching Throwable covers the update, the refresh and addContacts alike, and loading is
        // turned off before the error is shown.
        val additionalDriversPresenter = presenter as AdditionalDriversPresenter
        additionalDriversPresenter.setLoading(false)
        additionalDriversPresenter.handleError(e)
      }
    }
  }
}
