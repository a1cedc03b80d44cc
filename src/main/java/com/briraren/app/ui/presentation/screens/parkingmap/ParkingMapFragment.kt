/*
 * Builds the parking map screen's presenter from the fragment arguments, binding the inflated
 * layout to a new view proxy and data provider.
 */
package com.briraren.app.ui.presentation.screens.parkingmap

import android.view.View
import androidx.core.os.BundleCompat
import com.briraren.app.databinding.FragmentParkingMapBinding
import com.briraren.app.ui.fragment.BaseFragment
import com.briraren.app.ui.presentation.presenter.BasePresenter
import com.briraren.app.ui.presentation.screens.selectparking.SelectParkingPresenter
import com.virtuo.customer.R

/**
 * This class is drawn by the MVP pattern.
 */
class ParkingMapFragment : BaseFragment() {

    override val layoutId: Int get() = R.layout.fragment_parking_map

    override fun createPresenter(view: View): BasePresenter<*, *> {
        // Missing arguments or a missing mode fall back to SelectMode.All, while a missing country
        // is passed on as null.
        val mode: SelectParkingPresenter.SelectMode? = arguments?.let {
            BundleCompat.getParcelable(it, "param_mode", SelectParkingPresenter.SelectMode::class.java)
        }
        val countryToFocus: String? = arguments?.getString("param_country_to_focus")
        return ParkingMapPresenter(ParkingMapDataProvider(), ParkingMapViewProxy(FragmentParkingMapBinding.bind(view)), mode ?: SelectParkingPresenter.SelectMode.All, countryToFocus)
    }
}
