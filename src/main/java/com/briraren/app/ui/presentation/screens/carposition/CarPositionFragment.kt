/*
 * Modal fragment that reads a booking and an optional last location from its arguments. It wires
 * the car position presenter, data provider and view proxy over the inflated layout. Create it
 * through newInstance, because createPresenter needs the booking argument.
 */
package com.briraren.app.ui.presentation.screens.carposition

import android.location.Location
import android.view.View
import androidx.core.os.bundleOf
import com.briraren.app.core.model.server.Booking
import com.briraren.app.databinding.DialogCarpositionBinding
import com.briraren.app.ui.fragment.BlurredFragment
import com.briraren.app.ui.presentation.presenter.BasePresenter
import com.virtuo.customer.R

/**
 * This is the fragment for the car position modal.
 */
class CarPositionFragment :
        BlurredFragment() {

    override fun createPresenter(view: View): BasePresenter<*, *> {

        // Throws if the fragment was built without the booking argument.
        val booking = requireArguments().getParcelable<Booking>("param_booking")!!
        // May be null; the provider then skips saving a position when the user allows it.
        val location = requireArguments().getParcelable<Location?>("param_position")

        return CarPositionPresenter(CarPositionDataProvider(booking, location), CarPositionViewProxy(DialogCarpositionBinding.bind(view)))
    }

    override val layoutId: Int = R.layout.dialog_carposition

    companion object {
        fun newInstance(booking: Booking, location: Location?): CarPositionFragment {
            return CarPositionFragment().apply {
                // Both values go into the bundle as Parcelables; a null location is stored as a
                // null entry.
                arguments = bundleOf("param_booking" to booking, "param_position" to location)
            }
        }
    }
}
