/*
 * Hosts one travel preparation tip. newInstance stores the chosen TravelType's name in the
 * fragment arguments. createPresenter binds the inflated layout, wraps the binding in a view
 * proxy, and hands the presenter the type decoded from that name.
 */
package com.briraren.app.ui.presentation.screens.travelpreparationdetail

import android.view.View
import androidx.core.os.bundleOf
import com.briraren.app.databinding.FragmentTravelPreparationDetailBinding
import com.briraren.app.ui.fragment.BaseFragment
import com.briraren.app.ui.presentation.presenter.BasePresenter
import com.briraren.app.ui.presentation.screens.travelpreparation.TravelPreparationPresenter
import com.virtuo.customer.R

class TravelPreparationDetailFragment : BaseFragment() {

	companion object {
		const val defaultValue = 0

		/** Opens the tip for [travelType]; createPresenter reads it back by constant name. */
		fun newInstance(travelType: TravelPreparationPresenter.TravelType) = TravelPreparationDetailFragment().apply {
			arguments = bundleOf("travel_type_param" to travelType.name)
		}
	}

	override val layoutId = R.layout.fragment_travel_preparation_detail

	override fun createPresenter(view: View): BasePresenter<*, *> {
		val dataProvider = TravelPreparationDetailDataProvider()
		val viewBinding = FragmentTravelPreparationDetailBinding.bind(view)
		val viewProxy = TravelPreparationDetailViewProxy(viewBinding)

		// Arguments must come from newInstance. If they are missing, the !! throws
		// NullPointerException, and a name that matches no TravelType constant makes valueOf throw
		// IllegalArgumentException.
		return TravelPreparationDetailPresenter(
			provider = dataProvider,
			view = viewProxy,
			travelType = TravelPreparationPresenter.TravelType
				.valueOf(arguments?.getString("travel_type_param")!!)
		)
	}
}
