/*
 * Hosts the PlaceSpainDetails screen with the toolbar hidden, building its presenter from a new
 * provider and a view proxy bound to the inflated layout.
 */
package com.briraren.app.ui.presentation.screens.placespaindetails

import android.view.View
import com.briraren.app.databinding.FragmentPlaceSpainDetailsBinding
import com.briraren.app.ui.fragment.BaseFragment
import com.briraren.app.ui.presentation.presenter.BasePresenter
import com.virtuo.customer.R

class PlaceSpainDetailsFragment : BaseFragment() {

    override val layoutId: Int get() = R.layout.fragment_place_spain_details

    override fun shouldHideToolbar() = true

    /**
     * The view already exists at this point, so the binding is made with bind rather than inflate.
     */
    override fun createPresenter(view: View): BasePresenter<*, *> {
        val dataProvider = PlaceSpainDetailsProvider()
        val viewProxy = PlaceSpainDetailsViewProxy(FragmentPlaceSpainDetailsBinding.bind(view))
        return PlaceSpainDetailsPresenter(dataProvider, viewProxy)
    }

}
