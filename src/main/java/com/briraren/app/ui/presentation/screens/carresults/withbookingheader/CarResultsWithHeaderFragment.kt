/*
 * Fragment for the results screen with a booking header, flagged as part of the booking flow
 * through BookingFlowScreen.
 */
package com.briraren.app.ui.presentation.screens.carresults.withbookingheader

import android.view.View
import androidx.lifecycle.lifecycleScope
import com.briraren.app.R
import com.briraren.app.core.util.BookingFlowScreen
import com.briraren.app.databinding.FragmentCarResultsRevampBinding
import com.briraren.app.ui.fragment.BaseFragment
import com.briraren.app.ui.presentation.presenter.BasePresenter
import com.briraren.app.ui.presentation.screens.carresults.BaseCarResultsDataProvider

class CarResultsWithHeaderFragment : BaseFragment(), BookingFlowScreen {

    override val layoutId get() = R.layout.fragment_car_results_revamp
    fun getContainerId() = R.id.contentContainer

    /**
     * Each call builds a new data provider and a view proxy bound to the inflated revamp layout.
     * The presenter gets the fragment's lifecycleScope, so its coroutines end when the fragment's
     * lifecycle is destroyed.
     */
    override fun createPresenter(view: View): BasePresenter<*, *> {
        val dataProvider = BaseCarResultsDataProvider()
        val viewProxy = CarResultsWithHeaderViewProxy(FragmentCarResultsRevampBinding.bind(view))

        return CarResultsWithHeaderPresenter(
            dataProvider, viewProxy, lifecycleScope
        )
    }

}
