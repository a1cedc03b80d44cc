/*
 * Fragment for the results list that builds its presenter from the inflated view.
 */
package com.briraren.app.ui.presentation.screens.carresults.legacy

import android.view.View
import androidx.lifecycle.lifecycleScope
import com.briraren.app.R
import com.briraren.app.databinding.FragmentCarResultsBinding
import com.briraren.app.ui.fragment.BaseFragment
import com.briraren.app.ui.presentation.presenter.BasePresenter
import com.briraren.app.ui.presentation.screens.carresults.BaseCarResultsDataProvider

class CarResultsFragment : BaseFragment() {

    override val layoutId get() = R.layout.fragment_car_results
    fun getContainerId() = R.id.contentContainer

    /**
     * Each call creates a new data provider and binds a new view proxy to the given view. The
     * presenter gets the fragment's lifecycleScope, so its coroutines are cancelled when the
     * fragment's lifecycle is destroyed.
     */
    override fun createPresenter(view: View): BasePresenter<*, *> {
        val dataProvider = BaseCarResultsDataProvider()
        val viewProxy = CarResultsViewProxy(FragmentCarResultsBinding.bind(view))

        return CarResultsPresenter(
            dataProvider, viewProxy, lifecycleScope
        )
    }

}
