/*
 * Builds the presenter for the booking modification screen from the fragment's arguments. It reads
 * the booking, wraps it in a data provider, binds the inflated view into a view proxy and passes
 * both to the presenter with the fragment's lifecycle scope. The autoload flags in the arguments
 * are then overwritten with false. The view proxy calls openExtendHelper when the toolbar's help
 * item is tapped.
 */
package com.briraren.app.ui.presentation.screens.bookingmodification.revamp

import android.view.View

import androidx.core.os.BundleCompat
import androidx.lifecycle.lifecycleScope

import com.briraren.app.core.model.server.Booking
import com.briraren.app.core.util.getBooleanOrDefault
import com.briraren.app.databinding.FragmentBookingModificationBinding
import com.briraren.app.ui.fragment.BaseFragment
import com.briraren.app.ui.presentation.presenter.BasePresenter
import com.briraren.app.ui.presentation.screens.helpbookingdetail.HelpBookingDetailFragment
import com.virtuo.customer.R

class BookingModificationFragment : BaseFragment() {

    override fun createPresenter(view: View): BasePresenter<*, *> {
        // The booking is null when there are no arguments or no parcelable under the key, and the
        // data provider receives that null as is.
        val booking = arguments?.let { BundleCompat.getParcelable(it, "param_booking", Booking::class.java) }

        val dataProvider = BookingModificationDataProvider(booking)

        val viewBinding = FragmentBookingModificationBinding.bind(view)
        val viewProxy = BookingModificationViewProxy(viewBinding)

        arguments.getBooleanOrDefault("param_autoload_insurances", false)
        arguments.getBooleanOrDefault("param_autoload_car", false)

        // to avoid autoloading the insurances again
        arguments?.putBoolean("param_autoload_insurances", false)

        // to avoid autoloading the car again
        arguments?.putBoolean("param_autoload_car", false)

        // lifecycleScope ties the presenter's coroutines, including the confirmation launched from
        // the CTA, to this fragment's lifecycle.
        return BookingModificationPresenter(
            dataProvider,
            viewProxy,
            lifecycleScope
        )
    }

    override val layoutId: Int get() = R.layout.fragment_booking_modification

    /** The toolbar's help: the help pages about the booking being modified. */
    fun openExtendHelper() {
        // Without a booking in the arguments nothing is shown.
        val booking = arguments?.let { BundleCompat.getParcelable(it, "param_booking", Booking::class.java) } ?: return
        (presenter as? BasePresenter<*, *>)?.showFragment(HelpBookingDetailFragment.newInstance(booking), true)
    }

}
