/*
 * Fills the end-rental modal from the selected booking and routes its buttons. When it is built,
 * it finds the booking's location and agglomeration and formats the end date through the
 * agglomeration with DateUtil. It then picks the title and button style by whether the booking has
 * started. Both navigate and the back press dismiss the sheet, and only GLOBAL_TO_END_BOOKING goes
 * on to a confirmation dialog.
 */
package com.briraren.app.ui.presentation.screens.endrentalmodal

import com.briraren.presentation.definition.Base

import android.os.Bundle
import androidx.lifecycle.LifecycleCoroutineScope
import com.briraren.app.ui.activity.ContainerActivity
import com.briraren.app.ui.presentation.screens.endrentalconfirm.SyveFenConfirmFragment
import kotlinx.coroutines.CoroutineScope
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.briraren.app.core.manager.AnalyticsLoggerAnnotation
import com.briraren.app.core.manager.AnalyticsManager
import com.briraren.app.core.util.BookingUtil
import com.briraren.app.core.util.DateUtil
import com.briraren.app.ui.presentation.presenter.BasePresenter
import com.briraren.app.ui.view.PhoenixCTAType
import com.virtuo.customer.R
import org.koin.core.qualifier.named

@AnalyticsLoggerAnnotation(tag = "End rental modal")
class SyveFenModalPresenter(
  provider: SyveFenModalDataProvider,
  view: SyveFenModalViewProxy,
  private val bottomSheet: BottomSheetDialogFragment,
  lifecycleCoroutineScope: LifecycleCoroutineScope
) : BasePresenter<SyveFenModalDef.IDataProvider, Base.IView>(provider, view), SyveFenModalDef.IPresenter {

  /**
   * Fetched from the environment scope on first access only.
   */
  val analyticsManager: AnalyticsManager by lazy {
    getKoin().getOrCreateScope("environmentScope", named("Environment")).get<AnalyticsManager>()
  }

  init {
    // Null when no booking is selected, and then every value derived below is null as well.
    val booking = provider.bookings.getSelectedBooking()

    // The location comes from the stored booking found by id, not from the selected object. A
    // missing id or an unknown booking gives a null location, and so a null agglomeration and
    // place.
    val bookingLocation = booking?.id
      ?.let { provider.bookings.findBooking(it) }
      ?.let { BookingUtil.getBookingLocation(it, provider.locations) }
    val agglomeration = bookingLocation?.let { provider.locations.findAgglomeration(it) }

    val hasBookingStarted = BookingUtil.hasStarted(provider.bookings.getSelectedBooking())
    val place = bookingLocation?.addressSummary

    val time = DateUtil.formatLongMonthYearTime(DateUtil.toAgglomerationTime(booking?.endDate, agglomeration), view.context)

    val viewBinding = view.binding
    // A started booking gets the overtime title and a Critical button, and one not yet started
    // gets the ends-soon title and a Primary button.
    viewBinding.headerTitle.text = view.context.getString(if (hasBookingStarted)
      R.string.end_rental_modal_title_gone_overtime
    else
      R.string.end_rental_modal_title_ends_soon)
    viewBinding.bookingPlace.text = view.context.getString(R.string.end_booking_modal_body, place, time)
    if (hasBookingStarted) viewBinding.positiveCta.setCTAType(PhoenixCTAType.Critical)
    else viewBinding.positiveCta.setCTAType(PhoenixCTAType.Primary)
  }

  /**
   * This is set only after the init block has run, so code in init must not read coroutineScope.
   */
  override val coroutineScope: CoroutineScope = lifecycleCoroutineScope

  /** The modal closes; ending the booking goes on in the end-rental confirmation. */
  override fun navigate(direction: DirectionID, args: Bundle?) {
    // The sheet is dismissed before the direction is checked, so every direction closes it.
    bottomSheet.dismiss()
    // args become the confirmation fragment's arguments. If the host activity is not a
    // ContainerActivity, nothing opens after the dismissal.
    if (direction == DirectionID.GLOBAL_TO_END_BOOKING) {
      (activity as? ContainerActivity)?.showDialogFragment(SyveFenConfirmFragment().apply { arguments = args })
    }
  }

  override fun onHardwareBackButtonPressed() {
    bottomSheet.dismiss()
  }
}
