/*
 * Builds the booking modification screen's presenter from the fragment arguments. The booking
 * parcelable goes to a data provider, and the bound layout goes to a view proxy. An optional
 * autorun action goes to the presenter along with the lifecycle scope.
 */
package com.briraren.app.ui.presentation.screens.bookingmodification

import com.briraren.app.ui.presentation.screens.bookingmodification.revamp.BookingModificationPresenter
import android.view.View
import androidx.core.os.BundleCompat
import androidx.lifecycle.lifecycleScope
import com.briraren.app.R
import com.briraren.app.core.model.server.Booking
import com.briraren.app.core.util.getSerializableValue
import com.briraren.app.databinding.FragmentBookingModificationBinding
import com.briraren.app.ui.fragment.BaseFragment
import com.briraren.app.ui.presentation.presenter.BasePresenter

class BookingModificationFragment : BaseFragment() {

    override val layoutId: Int
        get() = R.layout.fragment_booking_modification

    override fun createPresenter(view: View): BasePresenter<*, *> {
        // Without arguments the booking is null, and the data provider receives null.
        val params = arguments?.let { BundleCompat.getParcelable(it, "param_booking", Booking::class.java) }
        val dp = BookingModificationDataProvider(params)
        val vp = BookingModificationViewProxy(FragmentBookingModificationBinding.bind(view))
        // The cast accepts null, so the presenter may receive no autorun action.
        val action = arguments.getSerializableValue("param_autorun_action") as BookingModificationAction?
        // once collected, we can remove the autorun action from the params
        arguments?.putSerializable("param_autorun_action", null)
        return BookingModificationPresenter(dp, vp, lifecycleScope, action)
    }
}
