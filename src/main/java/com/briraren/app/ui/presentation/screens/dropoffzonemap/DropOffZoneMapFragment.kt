/*
 * Builds the drop-off zone map screen. When the base fragment asks for a presenter, it reads the
 * booking id from the arguments and wraps the bound root view in a view proxy. It then passes
 * both, with the fragment's lifecycle scope, to the presenter, which sets up the map.
 */
package com.briraren.app.ui.presentation.screens.dropoffzonemap

import android.view.View
import androidx.lifecycle.lifecycleScope
import com.briraren.app.databinding.FragmentDropOffZoneMapBinding
import com.briraren.app.ui.fragment.BaseFragment
import com.briraren.app.ui.presentation.presenter.BasePresenter
import com.virtuo.customer.R

/**
 * A fragment showing the drop-off zone on a map.
 */
class DropOffZoneMapFragment : BaseFragment() {

    companion object Constants {
        /** Default value */
        const val DEFAULT_VALUE = 0
    }

    override val layoutId: Int get() {
        return R.layout.fragment_drop_off_zone_map
    }

    override fun createPresenter(rootView: View): BasePresenter<*, *> {
        // A missing argument bundle or key gives an empty id, which is passed on unchanged to the
        // data provider.
        val bookingId = arguments?.getString("param_booking_id") ?: ""
        val dataProvider = DropOffZoneMapDataProvider(bookingId = bookingId)

        // create view proxy
        val proxy = DropOffZoneMapViewProxy(FragmentDropOffZoneMapBinding.bind(rootView))

        // initialize the presenter
        return DropOffZoneMapPresenter(
            provider = dataProvider,
            view = proxy,
            lifecycleCoroutineScope = lifecycleScope
        )
    }
}
