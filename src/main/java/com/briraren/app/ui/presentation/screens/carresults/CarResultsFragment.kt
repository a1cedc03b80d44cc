/*
 * Creates the car results presenter from the fragment's inflated view. It binds the layout and
 * wraps the binding in a view proxy. It reads three parcelable lists from the fragment arguments
 * and passes them, with a new data provider, to `CarResultsPresenter`.
 */
package com.briraren.app.ui.presentation.screens.carresults

import android.os.Parcelable
import android.view.View
import com.briraren.app.core.model.BookingLocation
import com.briraren.app.core.model.server.SearchResult
import com.briraren.app.databinding.FragmentCarResultsBinding
import com.briraren.app.ui.fragment.BaseFragment
import com.briraren.app.ui.presentation.presenter.BasePresenter
import com.virtuo.customer.R

class CarResultsFragment : BaseFragment() {

    override val backgroundColorRes: Int get() = R.color.transparent

    override val layoutId: Int
        get() = R.layout.fragment_car_results

    override fun createPresenter(view: View): BasePresenter<*, *> {
        // A new provider is made on each call, so its `country` is worked out again from the
        // current search.
        val dataProvider = CarResultsDataProvider()
        val viewBinding = FragmentCarResultsBinding.bind(view)
        val viewProxy = CarResultsViewProxy(viewBinding)
        // If the arguments or a key are missing, an empty list is used, so the presenter never
        // gets null lists.
        val searchResults = arguments?.getParcelableArrayList<SearchResult.Result>("param_results") ?: ArrayList()
        val nearestLocations = arguments?.getParcelableArrayList<SearchResult.NearestLocations>("param_nearest_locations") ?: ArrayList()
        val nearestDates = arguments?.getParcelableArrayList<SearchResult.NearestDates>("param_nearest_date") ?: ArrayList()
        return CarResultsPresenter(dataProvider, viewProxy, searchResults, nearestLocations, nearestDates)
    }
}
