/*
 * Pages through bookings ten at a time until one has unpaid invoices, then has the presenter open
 * it; an empty page makes the presenter go back instead.
 */
package com.briraren.app.ui.presentation.screens.profiledeleteerror

import com.briraren.app.core.net.RestServiceProvider
import com.briraren.app.core.net.request.BookingService
import com.briraren.presentation.provider.BaseDataProvider
import kotlinx.coroutines.launch
import org.koin.core.qualifier.named

class ProfileDeleteErrorDataProvider :
  BaseDataProvider<ProfileDeleteErrorDef.IPresenter>(),
  ProfileDeleteErrorDef.IDataProvider {
  /**
   * Next page to request; it is kept between recursive calls and reset to 0 when a search ends.
   */
  private var page: Int = 0
  private val restServiceProvider: RestServiceProvider by lazy {
    getKoin().getOrCreateScope("environmentScope", named("Environment")).get<RestServiceProvider>()
  }

  override fun loadUnpaidBooking() {
    presenter.coroutineScope.launch {
      try {
        val bookingService = restServiceProvider.getService(BookingService::class.java)
        // page++ sends the current value and then advances it, so successive calls ask for pages
        // 0, 1, 2 and so on.
        val response = bookingService.getPaidBookings(emptyMap(), page++, 10)
        val bookingList = response.result.bookings.toList()
        // An empty page means every page was checked without a match.
        if (bookingList.isEmpty()) {
          page = 0
          presenter.goBack()
          return@launch
        }
        val unpaidBooking = bookingList.firstOrNull { it.has_unpaid_invoices }
        // No unpaid booking on this page: continue with the next one
        unpaidBooking?.let {
          presenter.openBookingDetail(it)
          page = 0
        } ?: loadUnpaidBooking()
      } catch (e: Throwable) {
        presenter.onError(e)
      }
    }
  }
}
