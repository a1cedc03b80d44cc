/*
 * Declares this screen's contracts: the view adds no members, the presenter receives confirm
 * clicks, errors and navigation requests, and the data provider runs the unpaid-booking search and
 * reports back to the presenter.
 */
package com.briraren.app.ui.presentation.screens.profiledeleteerror

import com.briraren.app.core.model.server.Booking
import com.briraren.presentation.definition.Base
import com.briraren.presentation.definition.JetpackPresenter

interface ProfileDeleteErrorDef {


  interface IView : Base.IView {

  }

  interface IPresenter : JetpackPresenter
  {

    fun openBookingDetail(booking: Booking)
    fun onConfirm()
    fun onError(e: Throwable?)
    fun goBack()
  }

  interface IDataProvider : Base.IDataProvider
  {
    fun loadUnpaidBooking()
  }
}
