/*
 * Hosts the business booking no-invoice screen as a fragment that always shows the bottom bar
 * under the bookings category.
 */
package com.briraren.app.ui.presentation.screens.businessbookingnoinvoice

import android.view.View

import com.briraren.app.ui.fragment.BaseFragment
import com.briraren.app.ui.presentation.BottomBarable
import com.briraren.app.ui.presentation.presenter.BasePresenter
import com.virtuo.customer.R

class BusinessBookingNoInvoiceFragment : BaseFragment(), BottomBarable {

    override val layoutId: Int = R.layout.fragment_business_booking_no_invoice

    /**
     * Each call builds a new presenter around a fresh data provider and a view proxy wrapping the
     * given inflated view.
     */
    override fun createPresenter(view: View): BasePresenter<*, *> =
        BusinessBookingNoInvoicePresenter(BusinessBookingNoInvoiceDataProvider(),
                                          BusinessBookingNoInvoiceViewProxy(view))

    override val isBottomBarVisible: Boolean get() = true

    override val category: BottomBarable.Category get() = BottomBarable.Category.BOOKINGS
}
