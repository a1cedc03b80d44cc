/*
 * Builds the presenter for the legacy booking-modification screen from the fragment's arguments:
 * the booking parcelable and two one-shot autoload flags. Each call creates a new data provider,
 * and a view proxy bound to the inflated layout.
 */
package com.briraren.app.ui.presentation.screens.bookingmodification.legacy

import android.view.View
import androidx.core.os.BundleCompat
import androidx.lifecycle.lifecycleScope
import com.briraren.app.core.model.server.Booking
import com.briraren.app.core.util.getBooleanOrDefault
import com.briraren.app.databinding.FragmentUpdateBookingBinding
import com.briraren.app.ui.fragment.BaseFragment
import com.briraren.app.ui.presentation.presenter.BasePresenter
import com.virtuo.customer.R

class UpdateBookingFragment : BaseFragment() {

    override val layoutId get() = R.layout.fragment_update_booking

    override fun createPresenter(view: View): BasePresenter<*, *> {
        val dataProvider = UpdateBookingDataProvider()
        val viewProxy = UpdateBookingViewProxy(FragmentUpdateBookingBinding.bind(view))
        // Each flag is read and then reset to false in the arguments. A later createPresenter call
        // on the same arguments, such as after the view is recreated, therefore reads false and
        // does not autoload a second time.
        val autoloadInsurances =
            arguments.getBooleanOrDefault("param_autoload_insurances", false).also {
                arguments?.putBoolean(
                    "param_autoload_insurances",
                    false,
                )
            }
        val autoloadCar =
            arguments.getBooleanOrDefault("param_autoload_car", false).also {
                arguments?.putBoolean(
                    "param_autoload_car",
                    false,
                )
            }
        // A missing arguments bundle or a missing booking passes null; the presenter then records
        // the error and asks the activity to go back.
        return UpdateBookingPresenter(
            dataProvider, viewProxy, lifecycleScope,
            arguments?.let {
                BundleCompat.getParcelable(
                    it,
                    "param_booking",
                    Booking::class.java,
                )
            },
            autoloadInsurances,
            autoloadCar,
        )
    }
}
