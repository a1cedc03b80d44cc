/*
 * Shows the location modal as a full-screen bottom sheet built from the layout in layoutId. After
 * the view is inflated, createPresenter binds it, wraps the binding in a view proxy, and passes a
 * new data provider, that proxy, this fragment and its lifecycle scope to the presenter.
 */
package com.briraren.app.ui.presentation.screens.bookingheadermodal.locationmodal

import android.view.View
import androidx.lifecycle.lifecycleScope
import com.briraren.app.R
import com.briraren.app.databinding.BottomSheetBookingHeaderLocationModalBinding
import com.briraren.app.ui.fragment.FullScreenBottomSheetDialogFragment
import com.briraren.app.ui.presentation.presenter.BasePresenter

class BookingHeaderLocationModalFragment: FullScreenBottomSheetDialogFragment() {

    override val layoutId: Int = R.layout.bottom_sheet_booking_header_location_modal

    fun isFullScreen(): Boolean = true

    override fun createPresenter(view: View): BasePresenter<*, *> {
        val dataProvider = BookingHeaderLocationModalDataProvider()
        val viewBinding = BottomSheetBookingHeaderLocationModalBinding.bind(view)
        val viewProxy = BookingHeaderLocationModalViewProxy(viewBinding)
        return BookingHeaderLocationModalPresenter(dataProvider, viewProxy, this, lifecycleScope)
    }

}
