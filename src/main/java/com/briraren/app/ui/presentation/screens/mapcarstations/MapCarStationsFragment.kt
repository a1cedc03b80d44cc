/*
 * Builds this screen's presenter from its inflated view. It binds the layout, wraps the binding in
 * a view proxy and reads the nearest-locations list from the fragment arguments. It then passes
 * these, with a new data provider, to MapCarStationsPresenter.
 */
package com.briraren.app.ui.presentation.screens.mapcarstations

import android.view.View
import com.briraren.app.databinding.FragmentMapCarStationsBinding
import com.briraren.app.core.model.server.SearchResult
import com.briraren.app.ui.fragment.BaseFragment
import com.briraren.app.ui.presentation.presenter.BasePresenter
import com.virtuo.customer.R

class MapCarStationsFragment : BaseFragment() {

    companion object {}

    override val layoutId: Int
        get() = R.layout.fragment_map_car_stations

    override fun createPresenter(view: View): BasePresenter<*, *> {
        val dataProvider = MapCarStationsDataProvider()
        // bind expects the views of fragment_map_car_stations, so the view passed in must come
        // from the layout named by layoutId.
        val viewBinding = FragmentMapCarStationsBinding.bind(view)
        val viewProxy =
            MapCarStationsViewProxy(
                viewBinding
            )
        // If the arguments or the list under this key is missing, !! throws a NullPointerException
        // while the presenter is being created.
        val nearestLocations =
            arguments?.getParcelableArrayList<SearchResult.NearestLocations>("param_nearest_locations")!!
        return MapCarStationsPresenter(
            dataProvider,
            viewProxy,
            nearestLocations
        )
    }
}
