/*
 * Hosts the not-eligible screen. Given its inflated view, it builds a presenter from a new data
 * provider and a view proxy bound to that view's layout binding, so a fresh trio is created for
 * each view.
 */
package com.briraren.app.ui.presentation.screens.virtuoplus.noteligible

import android.view.View
import com.briraren.app.databinding.FragmentVirtuoPlusNotEligibleBinding
import com.briraren.app.ui.fragment.BlurredFragment
import com.briraren.app.ui.presentation.presenter.BasePresenter
import com.virtuo.customer.R

class VirtuoPlusNotEligibleFragment : BlurredFragment() {
    override val layoutId: Int = R.layout.fragment_virtuo_plus_not_eligible

    override fun createPresenter(view: View): BasePresenter<*, *> = VirtuoPlusNotEligiblePresenter(
        provider = VirtuoPlusNotEligibleDataProvider(),
        view = VirtuoPlusNotEligibleViewProxy(FragmentVirtuoPlusNotEligibleBinding.bind(view))
    )
}
