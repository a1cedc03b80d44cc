/*
 * Holds the select-profile layout binding and gives the presenter the binding and an inflater,
 * which it uses to build the profile rows. Its init block sends toolbar back taps and help menu
 * taps to presenter calls and makes the tap interceptor consume clicks.
 */
package com.briraren.app.ui.presentation.screens.selectprofilerevamp

import android.view.LayoutInflater
import com.briraren.app.databinding.FragmentSelectProfileRevampBinding
import com.briraren.presentation.viewproxy.BaseViewProxy
import com.virtuo.customer.R

class SelectProfileRevampViewProxy(viewBinding: FragmentSelectProfileRevampBinding):
        BaseViewProxy<SelectProfileRevampPresenter>(viewBinding),
        SelectProfileRevampDef.IView {

    val binding: FragmentSelectProfileRevampBinding = viewBinding

    /**
     * Built from the view's context and used by the presenter to inflate one row per profile.
     */
    val inflater: LayoutInflater = LayoutInflater.from(context)

    init {
        // The back arrow only runs the presenter's analytics call, so navigation back comes from
        // elsewhere.
        binding.matToolbar.setNavigationOnClickListener { presenter.isSyveFenVerifyPictures() }
        // Swallows taps on the content while it is shown
        binding.tapInterceptor.setOnClickListener {}
        // Only the help item is consumed by returning true; any other id returns false.
        binding.matToolbar.setOnMenuItemClickListener {
            when (it.itemId) {
                R.id.help -> {
                    presenter.onHelpClicked()
                    true
                }
                else -> { false }
            }
        }
    }
}
