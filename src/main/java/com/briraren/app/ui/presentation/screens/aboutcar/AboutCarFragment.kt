/*
 * Hosts the about-car screen. newInstance stores the screen's inputs in the fragment arguments.
 * createPresenter later reads the search result and vehicle code back and builds the presenter. It
 * wires in a new data provider, a view proxy bound to the inflated layout, and the fragment's
 * lifecycle scope.
 */
package com.briraren.app.ui.presentation.screens.aboutcar

import android.view.View
import androidx.core.os.bundleOf
import androidx.lifecycle.lifecycleScope
import com.briraren.app.core.model.server.SearchResult
import com.briraren.app.databinding.FragmentAboutCarBinding
import com.briraren.app.ui.fragment.BaseFragment
import com.briraren.app.ui.presentation.presenter.BasePresenter
import com.virtuo.customer.R

class AboutCarFragment : BaseFragment() {
	override val layoutId = R.layout.fragment_about_car
	override fun shouldHideToolbar() = true

	/**
	 * Missing arguments or missing keys give null for both values, so the presenter must accept a
	 * null search result and vehicle code.
	 */
	override fun createPresenter(view: View): BasePresenter<*, *> {
		return AboutCarPresenter(
			AboutCarDataProvider(),
			AboutCarViewProxy(FragmentAboutCarBinding.bind(view)),
			lifecycleScope,
			this@AboutCarFragment.arguments?.getParcelable(PARAM_SEARCH_RESULT),
			this@AboutCarFragment.arguments?.getString(PARAM_VEHICLE_CODE)
		)
	}

	companion object {
		private const val PARAM_SEARCH_RESULT = "param_search_result"
		private const val PARAM_LOCATION_ID = "param_location_id"
		private const val PARAM_VEHICLE_CODE = "param_vehicle_code"
		private const val PARAM_SNAPSHOT_ID = "param_snapshot_id"

		// Creates the fragment with its arguments
		fun newInstance(
			vehicleCode: String?,
			searchResult: SearchResult.Result?,
			locationId: String?,
			snapshotId: String?
		): AboutCarFragment {
			return AboutCarFragment().apply {
				// The keys here must match those read in createPresenter. Null values are stored
				// as entries, and the search result goes in as a Parcelable.
				arguments = bundleOf(
					PARAM_SEARCH_RESULT to searchResult,
					PARAM_LOCATION_ID to locationId,
					PARAM_VEHICLE_CODE to vehicleCode,
					PARAM_SNAPSHOT_ID to snapshotId,
				)
			}
		}
	}
}
