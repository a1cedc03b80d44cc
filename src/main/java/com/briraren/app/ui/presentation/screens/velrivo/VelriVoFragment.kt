/*
 * Sets up the charger map screen. createPresenter reads a VelriVoMode from the fragment arguments
 * and binds the layout. It then passes the mode, a view proxy around the binding, a new data
 * provider and the lifecycle scope to VelriVoPresenter. newInstance stores a DuringBooking mode in
 * the arguments, so the presenter starts with that booking.
 */
package com.briraren.app.ui.presentation.screens.velrivo

import android.os.Parcelable
import android.view.View
import androidx.annotation.LayoutRes
import androidx.core.os.bundleOf
import androidx.lifecycle.lifecycleScope
import com.google.android.gms.maps.model.LatLng
import com.briraren.app.core.model.server.Booking
import com.briraren.app.databinding.FragmentVelriVoBinding
import com.briraren.app.ui.fragment.BaseFragment
import com.briraren.app.ui.presentation.presenter.BasePresenter
import com.virtuo.customer.R
import kotlinx.parcelize.Parcelize

class VelriVoFragment : BaseFragment() {

    /**
     * Sealed and Parcelable so either mode can travel in the arguments Bundle, and every mode
     * provides a vehicle code and a starting camera position.
     */
    sealed class VelriVoMode : Parcelable {
        abstract val vehicleCode: String
        abstract val defaultPosition: LatLng

        @Parcelize
        data class DuringBooking(
            val booking: Booking,
            override val defaultPosition: LatLng,
        ) : VelriVoMode() {
            /**
             * Read from the booking each time, so it always matches the booked vehicle.
             */
            override val vehicleCode: String
                get() = booking.vehicleCode
        }

        @Parcelize
        data class InSearchFlow(
            override val vehicleCode: String,
            override val defaultPosition: LatLng,
            val locationId: String?,
            val startRental: String?,
            val syveFen: String?,
            val bookingId: String?,
        ) : VelriVoMode()
    }

    @get:LayoutRes
    override val layoutId: Int get() = R.layout.fragment_charger_map

    override fun createPresenter(view: View): BasePresenter<*, *> {

        // If there are no arguments or the key is missing, the screen opens in search-flow mode
        // with DEFAULT_POSITION and every id set to null.
        val mode = arguments?.getParcelable<VelriVoMode>(PARAM_MAP_MODE)
            ?: VelriVoMode.InSearchFlow(
                vehicleCode = "kona",
                defaultPosition = DEFAULT_POSITION,
                locationId = null,
                startRental = null,
                syveFen = null,
                bookingId = null,
            )

        val binding = FragmentVelriVoBinding.bind(view)

        return VelriVoPresenter(
            dataProvider = VelriVoDataProvider(),
            view = VelriVoViewProxy(binding),
            fragment = this,
            scope = lifecycleScope,
            chargerMode = mode,
        )
    }

    companion object {

        const val PARAM_MAP_MODE = "param_map_mode"

        // 0,0 point in the atlantic ocean
        private val DEFAULT_POSITION = LatLng(0.0, 0.0)

        fun newInstance(booking: Booking, defaultPosition: LatLng): VelriVoFragment {
            return VelriVoFragment().apply {
                // This key must match the one read in createPresenter.
                arguments = bundleOf(PARAM_MAP_MODE to VelriVoMode.DuringBooking(booking, defaultPosition))
            }
        }
    }
}
