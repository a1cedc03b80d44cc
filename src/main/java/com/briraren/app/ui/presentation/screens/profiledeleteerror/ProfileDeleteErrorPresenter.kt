/*
 * Drives the screen through a mode fixed at construction, which picks both the message shown at
 * once and what the confirm button does. For UNPAID, confirm starts the data provider's search.
 * The search answers through openBookingDetail, goBack or onError, and each of these first hides
 * the loading indicator shown when the search began.
 */
package com.briraren.app.ui.presentation.screens.profiledeleteerror

import android.os.Bundle
import androidx.lifecycle.LifecycleCoroutineScope
import com.briraren.app.core.manager.AnalyticsLoggerAnnotation
import com.briraren.app.core.manager.AsyncAnalyticsRetriever
import com.briraren.app.core.model.server.Booking
import com.briraren.app.core.net.toAPIException
import com.briraren.app.ui.presentation.BottomBarable
import com.briraren.app.ui.presentation.presenter.BasePresenter
import com.briraren.app.ui.presentation.presenter.showErrorMessage
import com.briraren.app.ui.presentation.screens.bookingdetail.BookingDetailFragment
import com.virtuo.customer.R
import kotlinx.coroutines.CoroutineScope

@AnalyticsLoggerAnnotation
class ProfileDeleteErrorPresenter(
  dataProvider: ProfileDeleteErrorDef.IDataProvider,
  view: ProfileDeleteErrorDef.IView, override val scope: LifecycleCoroutineScope,
  val mode: Mode
) :
  BasePresenter<ProfileDeleteErrorDef.IDataProvider, ProfileDeleteErrorDef.IView>(
    dataProvider, view
  ),
  ProfileDeleteErrorDef.IPresenter, AsyncAnalyticsRetriever
{

   // The cast requires the view to be a ProfileDeleteErrorViewProxy; any other IView
   // implementation throws ClassCastException here.
   init {
      (view as ProfileDeleteErrorViewProxy).showErrorText(
              when (mode) {
                  Mode.IN_RENTAL -> R.string.delete_account_started_booking_error
                  Mode.FUTURE_BOOKING -> R.string.delete_account_future_bookings_error
                  Mode.UNPAID -> R.string.delete_account_unpaid_error
              }
      )
  }

  override fun openBookingDetail(booking: Booking) {
      showLoading(false)
      val fragment = BookingDetailFragment.newInstance(booking)
      replaceFragment(fragment, false, true)
  }

  override fun getAnalyticsParams(): Bundle?
        = super.getAnalyticsParams()

  // The analytics screen name is the view's class name, which is ProfileDeleteErrorViewProxy for
  // the view the fragment passes.
  override fun getScreenName(): String?
        = view.javaClass.name

  override val coroutineScope: CoroutineScope
        get() = scope

  override fun analyticsEnabled(): Boolean
        = true

  override fun onConfirm() {
      when (mode) {
          Mode.IN_RENTAL -> getActivity().onBackPressed()
          // FUTURE_BOOKING switches the bottom bar to the bookings section instead of closing the
          // screen.
          Mode.FUTURE_BOOKING -> selectBottomCategory(BottomBarable.Category.BOOKINGS)
          Mode.UNPAID -> {
              showLoading(true)
              dataProvider.loadUnpaidBooking()
          }
      }
  }

  override fun fragmentContainerIdentifier(): Int
        = -1

  override fun onError(e: Throwable?) {
      showLoading(false)
      // Nothing is shown when there is no activity. Errors that convert to an API exception go to
      // handleError, and all others get a generic message.
      getActivity()?.let { activity ->
          e.toAPIException()?.let { exception ->
              handleError(exception)
          } ?: run {
              showErrorMessage(activity.getString(R.string.unexpected_error))
          }
      }
  }

  override fun goBack() {
    showLoading(false)
    getActivity().onBackPressed()
  }

  enum class Mode {
    IN_RENTAL, FUTURE_BOOKING, UNPAID
  }
}
