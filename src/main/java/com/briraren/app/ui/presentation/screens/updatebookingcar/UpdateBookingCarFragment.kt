/*
 * Builds the update-booking-car screen. When the view is created, it binds the inflated layout,
 * pairs a new view proxy with a new data provider in a presenter, and names the layout to inflate.
 */
package com.briraren.app.ui.presentation.screens.updatebookingcar

import android.view.View
import com.briraren.app.databinding.FragmentUpdateBookingCarBinding
import com.briraren.app.ui.fragment.BaseFragment
import com.briraren.app.ui.presentation.presenter.BasePresenter
import com.virtuo.customer.R

class UpdateBookingCarFragment : BaseFragment() {

    override fun createPresenter(view: View): BasePresenter<*, *> {
        // bind expects the view inflated from layoutId below; both must refer to the same layout.
        val viewProxy = UpdateBookingCarViewProxy(FragmentUpdateBookingCarBinding.bind(view))
        val dataProvider = UpdateBookingCarDataProvider()
        return UpdateBookingCarPresenter(dataProvider, viewProxy)
    }

    override val layoutId: Int get() = R.layout.fragment_update_booking_car
}
