/*
 * Shows a full-screen bottom sheet for picking search dates and times, and wires up its presenter.
 * showIn shows the sheet at once through the activity's support fragment manager. createPresenter
 * binds the inflated view and passes the data provider, the view proxy, the fragment itself (so
 * the presenter can dismiss it) and the fragment's lifecycle scope to the presenter.
 */
package com.briraren.app.ui.presentation.screens.bookingheadermodal.datemodal

import android.app.Activity
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope
import com.briraren.app.R
import com.briraren.app.databinding.BottomSheetBookingHeaderDateModalBinding
import com.briraren.app.ui.fragment.FullScreenBottomSheetDialogFragment
import com.briraren.app.ui.presentation.presenter.BasePresenter

/**
 * Bottom sheet modal to select the search dates and times.
 */
class BookingHeaderDateModalFragment : FullScreenBottomSheetDialogFragment() {

    override val layoutId = R.layout.bottom_sheet_booking_header_date_modal

    val isFullScreen = true

    companion object {
        /**
         * Does nothing unless the activity is an AppCompatActivity, because the as? cast yields
         * null and run is skipped.
         */
        fun showIn(activity: Activity) {
            (activity as? AppCompatActivity)?.run {
                BookingHeaderDateModalFragment().showNow(supportFragmentManager, "BookingHeaderDateModalFragment")
            }
        }
    }

    override fun createPresenter(view: View): BasePresenter<*, *> {
        val dataProvider = BookingHeaderDateModalDataProvider()
        val binding = BottomSheetBookingHeaderDateModalBinding.bind(view)
        val viewProxy = BookingHeaderDateModalViewProxy(binding)
        return BookingHeaderDateModalPresenter(dataProvider, viewProxy, this, lifecycleScope)
    }

}
