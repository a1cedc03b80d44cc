/*
 * Hosts the travel-preparation tips screen. When the base fragment asks for a presenter, it binds
 * the inflated layout and wraps it in a view proxy. It passes that proxy, a new data provider and
 * the from-key flag from the arguments to the presenter.
 */
package com.briraren.app.ui.presentation.screens.travelpreparation

import android.view.View
import androidx.core.os.bundleOf
import com.briraren.app.core.util.getBooleanOrDefault
import com.briraren.app.databinding.FragmentTravelPreparationBinding
import com.briraren.app.ui.fragment.BaseFragment
import com.briraren.app.ui.presentation.presenter.BasePresenter
import com.virtuo.customer.R

class TravelPreparationFragment : BaseFragment() {

    override val layoutId: Int get() = R.layout.fragment_travel_preparation

    override fun createPresenter(view: View): BasePresenter<*, *> {
        val dataProvider = TravelPreparationDataProvider()
        val binding = FragmentTravelPreparationBinding.bind(view)
        val viewProxy = TravelPreparationViewProxy(binding)

        // Reads the same key that newInstance writes, with DEFAULT_SELECTION (false) passed as the
        // fallback.
        return TravelPreparationPresenter(dataProvider, viewProxy, arguments.getBooleanOrDefault(PARAM_IS_FROM_KEY, DEFAULT_SELECTION))
    }

    companion object {
        private const val PARAM_IS_FROM_KEY = "param_is_from_key"
        private const val DEFAULT_SELECTION = false

        /**
         * The flag goes in the arguments bundle rather than a constructor so that it survives the
         * platform recreating the fragment.
         */
        fun newInstance(isFromKey: Boolean): TravelPreparationFragment {
            val fragment = TravelPreparationFragment()
            val args = bundleOf(
                PARAM_IS_FROM_KEY to isFromKey
            )
            fragment.arguments = args
            return fragment
        }
    }
}
