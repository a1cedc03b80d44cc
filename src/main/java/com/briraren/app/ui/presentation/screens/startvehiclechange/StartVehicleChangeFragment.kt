/*
 * Shows the start-vehicle-change layout over a blurred background and wires the screen together.
 * When the base fragment asks for a presenter, this code binds the inflated view and wraps the
 * binding in a view proxy. It then pairs that proxy with a new data provider in the presenter.
 */
package com.briraren.app.ui.presentation.screens.startvehiclechange

import android.view.View
import com.briraren.app.databinding.FragmentStartVehicleChangeBinding
import com.briraren.app.ui.fragment.BlurredFragment
import com.briraren.app.ui.presentation.presenter.BasePresenter
import com.virtuo.customer.R

class StartVehicleChangeFragment : BlurredFragment() {

    override val layoutId: Int get() {
        return R.layout.fragment_start_vehicle_change
    }

    /**
     * The view is already inflated, so the binding attaches to it rather than inflating the layout
     * again.
     */
    override fun createPresenter(view: View): BasePresenter<*, *> {
        val dataProvider = StartVehicleChangeDataProvider()
        val ui = FragmentStartVehicleChangeBinding.bind(view)
        val viewProxy = StartVehicleChangeViewProxy(ui)
        return StartVehicleChangePresenter(dataProvider, viewProxy)
    }
}
