/*
 * Binds the airport access layout to the presenter. Button taps are forwarded as presenter calls,
 * and the presenter toggles the train option through setTrainVisible.
 */
package com.briraren.app.ui.presentation.screens.airportaccess

import android.app.Activity
import androidx.core.view.isVisible
import com.briraren.app.databinding.FragmentAirportAccessMeansBinding
import com.briraren.app.ui.presentation.screens.airportaccess.AirportAccessDef.IPresenter
import com.briraren.app.ui.presentation.screens.airportaccess.AirportAccessDef.IView
import com.briraren.presentation.viewproxy.BaseViewProxy

class AirportAccessViewProxy(private val binding: FragmentAirportAccessMeansBinding) :
    IView, BaseViewProxy<IPresenter>(binding) {

    init {
        // Any toolbar menu item acts as back and consumes the click: the activity's back runs the
        // presenter's onBackPressed, then closes the screen.
        binding.matToolbar.setOnMenuItemClickListener {
            (context as? Activity)?.onBackPressed()
            true
        }
        // The presenter is read when the tap happens, not when the listener is set.
        binding.planeButton.setOnClickListener { presenter.onPlaneClicked() }
        binding.trainButton.setOnClickListener { presenter.onTrainClicked() }
        binding.otherButton.setOnClickListener { presenter.onOtherClicked() }
    }

    override fun setTrainVisible(visible: Boolean) {
        // The button and its arrow are toggled together, so no part of the train option stays
        // visible when it is hidden.
        binding.trainButton.isVisible = visible
        binding.trainArrow.isVisible = visible
    }
}
