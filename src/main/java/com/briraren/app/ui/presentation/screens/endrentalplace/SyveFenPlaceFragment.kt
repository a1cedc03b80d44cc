/*
 * Fragment that shows the end-rental-place layout and builds its presenter from a new data
 * provider and a view proxy over the view binding.
 */
package com.briraren.app.ui.presentation.screens.endrentalplace

import android.view.View

import com.briraren.app.databinding.FragmentSyveFenPlaceBinding
import com.briraren.app.ui.fragment.BlurredFragment
import com.briraren.app.ui.presentation.presenter.BasePresenter
import com.virtuo.customer.R

class SyveFenPlaceFragment :
    BlurredFragment() {

    override val layoutId = R.layout.fragment_end_rental_place

    /**
     * Each call builds fresh instances. bind expects the given view to be the one inflated from
     * layoutId, or the binding's lookups fail.
     */
    override fun createPresenter(view: View): BasePresenter<*, *> {
        val dataProvider = SyveFenPlaceDataProvider()
        val binding = FragmentSyveFenPlaceBinding.bind(view)
        val viewProxy = SyveFenPlaceViewProxy(binding)
        return SyveFenPlacePresenter(dataProvider, viewProxy)
    }

}
