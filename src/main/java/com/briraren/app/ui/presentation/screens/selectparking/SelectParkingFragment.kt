/*
 * Hosts the parking-selection screen and wires its data provider, view proxy and presenter
 * together when the base fragment asks for a presenter. The select mode travels through the
 * fragment arguments under one key, which newInstance writes and createPresenter reads back.
 */
package com.briraren.app.ui.presentation.screens.selectparking

import android.view.View
import androidx.core.os.BundleCompat
import androidx.core.os.bundleOf
import com.briraren.app.core.model.server.Booking
import com.briraren.app.databinding.FragmentSelectParkingBinding
import com.briraren.app.ui.fragment.BaseFragment
import com.briraren.app.ui.presentation.presenter.BasePresenter
import com.virtuo.customer.R

class SelectParkingFragment : BaseFragment() {

    companion object {
        const val DEFAULT_VALUE = 0

        /**
         * Creates a fragment that selects a parking for updating the given booking. SelectMode
         * must be Parcelable both for bundleOf and for the later getParcelable read.
         */
        fun newInstance(booking: Booking): SelectParkingFragment {
            val selectMode = SelectParkingPresenter.SelectMode.UpdateBooking(booking)
            val fragment = SelectParkingFragment()
            fragment.arguments = bundleOf("param_select_mode" to selectMode)
            return fragment
        }
    }

    override val layoutId: Int get() {
        return R.layout.fragment_select_parking
    }

    override fun createPresenter(view: View): BasePresenter<*, *> {
        val dataProvider = SelectParkingDataProvider()
        val binding = FragmentSelectParkingBinding.bind(view)
        val viewProxy = SelectParkingViewProxy(binding)
        // Falls back to All when no arguments were set or the key is absent, so a fragment built
        // without newInstance uses All.
        val selectMode: SelectParkingPresenter.SelectMode =
                arguments?.let { BundleCompat.getParcelable(it, "param_select_mode", SelectParkingPresenter.SelectMode::class.java) } ?: SelectParkingPresenter.SelectMode.All

        return SelectParkingPresenter(dataProvider, viewProxy, selectMode)
    }
}
