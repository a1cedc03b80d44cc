/*
 * Backs the voucher confirmation screen. It pulls managers and services from Koin scopes, burns a
 * voucher code on the server, reloads the user's bookings and hands the resulting flow state to
 * the presenter. The shared state lives in VoucherManager, and burnVoucher writes the returned
 * booking and the confirmation flag there before the presenter handles the next state.
 */
package com.briraren.app.ui.presentation.screens.voucherconfirmation

import com.google.android.gms.internal.clearcut.ErrorLogger
import com.briraren.app.core.manager.Bookings
import com.briraren.app.core.manager.ConfigurationLoader
import com.briraren.app.core.manager.DeviceManager
import com.briraren.app.core.manager.Locations
import com.briraren.app.core.manager.UserManager
import com.briraren.app.core.manager.VoucherManager
import com.briraren.app.core.manager.car.CarConnectorFactory
import com.briraren.app.core.model.server.BurnVoucherRequest
import com.briraren.app.core.net.RestServiceProvider
import com.briraren.app.core.net.request.BookingService
import com.briraren.app.core.net.request.VoucherService
import com.briraren.app.core.net.request.listAndRetryWhenDeviceNotRegistered
import com.briraren.app.core.util.DateUtil
import com.briraren.presentation.provider.BaseDataProvider
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.joda.time.DateTime
import org.koin.core.qualifier.named

class VoucherConfirmationDataProvider : BaseDataProvider<VoucherConfirmationDef.IPresenter>(),
  VoucherConfirmationDef.IDataProvider {

  /**
   * Environment-level objects come from the "environmentScope" Koin scope and user-level ones
   * (userManager, bookings) from "userScope"; each one is resolved once, on first access.
   */
  val configurationLoader: ConfigurationLoader by lazy {
    getKoin().getOrCreateScope("environmentScope", named("Environment")).get<ConfigurationLoader>()
  }
  val userManager: UserManager by lazy {
    getKoin().getOrCreateScope("userScope", named("User")).get<UserManager>()
  }
  /** The voucher flow state, read by ScreenClickListener and CallbackDispatcher. */
  fun getVoucherManager(): VoucherManager = voucherManager

  /**
   * The JvmName keeps this property's generated getter from clashing with the explicit
   * getVoucherManager() above; both return the same lazy instance.
   */
  @get:JvmName("voucherManagerLazy")
  val voucherManager: VoucherManager by lazy {
    getKoin().getOrCreateScope("environmentScope", named("Environment")).get<VoucherManager>()
  }
  val locations: Locations by lazy {
    getKoin().getOrCreateScope("environmentScope", named("Environment")).get<Locations>()
  }
  val restServiceProvider: RestServiceProvider by lazy {
    getKoin().getOrCreateScope("environmentScope", named("Environment")).get<RestServiceProvider>()
  }
  /**
   * This one is not lazy, so restServiceProvider and the environment scope are resolved as soon as
   * the provider is constructed.
   */
  val voucherService: VoucherService = restServiceProvider.getService(VoucherService::class.java)
  val deviceManager: DeviceManager by lazy {
    getKoin().getOrCreateScope("environmentScope", named("Environment")).get<DeviceManager>()
  }
  val bookings: Bookings by lazy {
    getKoin().getOrCreateScope("userScope", named("User")).get<Bookings>()
  }
  val carConnectorFactory: CarConnectorFactory by lazy {
    getKoin().getOrCreateScope("environmentScope", named("Environment")).get<CarConnectorFactory>()
  }

  /**
   * Any exception from the burn call, state resolution or presenter cast is turned into an Error
   * flow state for the presenter instead of propagating.
   */
  suspend fun burnVoucher(code: String) {
    try {
      val response = voucherService.burn(code, BurnVoucherRequest())
      // A null response leaves the manager with a null booking.
      voucherManager.booking = response?.booking
      val nextState = voucherManager.resolveNextStep(VoucherManager.VoucherFlowState.Burn)
      // Runs before the presenter sees the state; its own failures are only logged, so a failed
      // refresh still lets the burn succeed.
      refreshBookings()
      // Only ConfirmedBooking sets the flag; other states leave it as it was.
      if (nextState is VoucherManager.VoucherFlowState.ConfirmedBooking) {
        voucherManager.isBookingConfirmed = true
      }
      (presenter as VoucherConfirmationPresenter).handleFlowState(nextState)
    } catch (e: Exception) {
      (presenter as VoucherConfirmationPresenter).handleFlowState(VoucherManager.VoucherFlowState.Error(e))
    }
  }

  private suspend fun refreshBookings() {
    // The list request and the bookings update both run on the IO dispatcher.
    withContext(Dispatchers.IO) {
      try {
        val request = restServiceProvider.getService(BookingService::class.java)
        val response = request.listAndRetryWhenDeviceNotRegistered(
          deviceManager,
          carConnectorFactory,
          newAttempt = false
        )
        bookings.updateFromList(response.bookings)
      } catch (error: Exception) {
        ErrorLogger.logError("Unable to refresh bookings after burning the voucher", error)
      }
    }
  }

  /**
   * Returns the current time if either argument is null; otherwise converts datetime to the time
   * of the agglomeration found for parking id locationId.
   */
  fun toLocalTime(locationId: String?, datetime: DateTime?) = if (datetime == null || locationId == null) {
    DateTime()
  } else {
    DateUtil.toAgglomerationTime(datetime, locations.findAgglomerationByParkingId(locationId))
  }

  /** The voucher being burned: its booking dates and parking. */
  val voucherWrapper: VoucherManager.VoucherWrapper?
    get() = voucherManager.voucherWrapper
}
