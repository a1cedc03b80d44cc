/*
 * Burns the current voucher through the voucher service and stores the returned booking on the
 * voucher manager. It then either starts the 3DS step or refreshes the bookings list and moves the
 * presenter to the next voucher flow state. Both methods launch on the presenter's lifecycle scope
 * on the main dispatcher. Both cast the presenter to VoucherProfileSelectionPresenter.
 */
package com.briraren.app.ui.presentation.screens.voucherprofileselection

import com.briraren.app.core.manager.Bookings
import com.briraren.app.core.manager.CreditCards
import com.briraren.app.core.manager.DeviceManager
import com.briraren.app.core.manager.Locations
import com.briraren.app.core.manager.UserManager
import com.briraren.app.core.manager.VoucherManager
import com.briraren.app.core.manager.car.CarConnectorFactory
import com.briraren.app.core.model.server.CreditCard
import com.briraren.app.core.net.request.BookingService
import com.briraren.app.core.net.request.VoucherService
import com.briraren.app.core.net.request.listAndRetryWhenDeviceNotRegistered
import com.briraren.app.core.util.CrashlyticsUtil
import com.briraren.app.ui.presentation.screens.voucherprofileselection.VoucherProfileSelectionDef.IDataProvider
import com.briraren.app.ui.presentation.screens.voucherprofileselection.VoucherProfileSelectionDef.IPresenter
import com.briraren.presentation.provider.Base3DSPaymentDataProvider
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.koin.core.qualifier.named

class VoucherProfileSelectionDataProvider : Base3DSPaymentDataProvider<IPresenter>(), IDataProvider {
  /**
   * Each dependency is looked up in Koin on first access. getOrCreateScope reuses the scope with
   * the given id if it exists, so environment-level and user-level objects come from shared
   * scopes.
   */
  val voucherManager: VoucherManager by lazy { getKoin().getOrCreateScope("environmentScope", named("Environment")).get<VoucherManager>() }
  private val deviceManager: DeviceManager by lazy { getKoin().getOrCreateScope("environmentScope", named("Environment")).get<DeviceManager>() }
  val userManager: UserManager by lazy { getKoin().getOrCreateScope("userScope", named("User")).get<UserManager>() }
  val creditCards by lazy { getKoin().getOrCreateScope("userScope", named("User")).get<CreditCards>() }
  private val bookings by lazy { getKoin().getOrCreateScope("userScope", named("User")).get<Bookings>() }
  private val carConnectorFactory: CarConnectorFactory by lazy { getKoin().getOrCreateScope("environmentScope", named("Environment")).get<CarConnectorFactory>() }
  private val locations: Locations by lazy { getKoin().getOrCreateScope("environmentScope", named("Environment")).get<Locations>() }

  /**
   * A null card sends a null id to buildBurnRequest. The request is built before the coroutine
   * starts, and a retry builds it again.
   */
  fun burnVoucher(card: CreditCard?) {
    val request = voucherManager.buildBurnRequest(card?.id)

    (presenter as VoucherProfileSelectionPresenter).lifecycleScope.launch(Dispatchers.Main) {
      try {
        val voucherService = restServiceProvider.getService(VoucherService::class.java)
        // With no voucher code, the `!!` throws, and the catch below turns that into an Error
        // state.
        val code = voucherManager.voucherWrapper?.voucherInfo?.code!!

        val bookingResult = voucherService.burn(code, request)

        // save the new booking to the voucher manager
        val booking = bookingResult?.booking
        // The booking is stored even when it is null, which replaces any earlier value.
        voucherManager.booking = booking

        // handle 3DS if applies
        if (updateThreedsecure(booking?.threedsecure)) {
          launch3ds()
        } else {
          updateBookingsAndContinue()
        }
      } catch (e: Exception) {
        if (isRetryableInitError(e)) {
          // Retryable init errors call burnVoucher(card) again after the refresh. If that path
          // fails, it reports an Error state.
          refreshInitAndRetry({ burnVoucher(card) }) { exception: Throwable ->
            (presenter as VoucherProfileSelectionPresenter).navigateTo(VoucherManager.VoucherFlowState.Error(exception))
          }
        } else {
          (presenter as VoucherProfileSelectionPresenter).navigateTo(VoucherManager.VoucherFlowState.Error(e))
        }
      }
    }
  }

  /**
   * Refreshing the bookings is best effort. A failure is only logged, and the flow still resolves
   * and navigates.
   */
  fun updateBookingsAndContinue() {
    (presenter as VoucherProfileSelectionPresenter).lifecycleScope.launch(Dispatchers.Main) {
      try {
        // refresh bookings before moving to the next flow state
        val bookingService = restServiceProvider.getService(BookingService::class.java)
        val bookingsResult = listAndRetryWhenDeviceNotRegistered(
          deviceManager,
          carConnectorFactory,
          bookingService,
          false,
        )
        bookings.updateFromList(bookingsResult.bookings)
        CrashlyticsUtil.log("Refresh after burn success")
      } catch (e: Exception) {
        CrashlyticsUtil.logException(e)
      }

      // The next state is resolved from Burn whether or not the refresh succeeded.
      val newState = voucherManager.resolveNextStep(VoucherManager.VoucherFlowState.Burn)

      // a confirmed booking ends the voucher flow
      if (newState is VoucherManager.VoucherFlowState.ConfirmedBooking) {
        // The flow is marked inactive before navigating, so the manager already reflects the end
        // when the confirmed-booking state is shown.
        voucherManager.setFlowActive(false)
      }

      (presenter as VoucherProfileSelectionPresenter).navigateTo(newState)
    }
  }
}
