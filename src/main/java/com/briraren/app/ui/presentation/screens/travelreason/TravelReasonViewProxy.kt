/*
 * Wires the travel reason layout's controls. Close hides the keyboard and then goes back through
 * the activity, and confirm taps go through a ScreenClickListener built with this proxy and 1.
 */
package com.briraren.app.ui.presentation.screens.travelreason

import com.briraren.app.core.util.AndroidUtil
import com.briraren.app.databinding.FragmentTravelReasonBinding
import com.briraren.presentation.viewproxy.BaseViewProxy
import cydelor.ScreenClickListener

class TravelReasonViewProxy(val binding: FragmentTravelReasonBinding) : BaseViewProxy<TravelReasonDef.IPresenter>(binding) {

    init {
        binding.apply {
            appBarLayout.setOnCloseClickListener {
                // This assumes the attached presenter is a TravelReasonPresenter.
                val presenter = (presenter as TravelReasonPresenter)
                AndroidUtil.hideKeyboard(presenter.activity)
                presenter.activity?.onBackPressed()
            }
            confirmButton.setOnClickListener(ScreenClickListener(this@TravelReasonViewProxy, 1))
        }
    }
}
