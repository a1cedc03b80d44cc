/*
 * Hosts the Virtuo Plus landing layout and wires it to its presenter. createPresenter binds the
 * inflated view, wraps the binding in a view proxy, and hands that, a new data provider and the
 * fragment's lifecycleScope to VirtuoPlusLandingPresenter.
 */
package com.briraren.app.ui.presentation.screens.virtuoplus.landing

import android.view.View

import androidx.lifecycle.lifecycleScope

import com.briraren.app.databinding.FragmentVirtuoPlusSummaryBinding
import com.briraren.app.ui.fragment.BaseFragment
import com.briraren.app.ui.presentation.BigHeaderable
import com.briraren.app.ui.presentation.presenter.BasePresenter
import com.virtuo.customer.R

/**
 * Landing screen of Virtuo Plus, presenting the subscription perks and the popular questions.
 */
internal class VirtuoPlusLandingFragment : BaseFragment(), BigHeaderable {

    override fun createPresenter(view: View): BasePresenter<*, *> {
        // The lifecycleScope passed here is exposed by the presenter as coroutineScope, so work
        // launched in it is cancelled when the fragment's lifecycle is destroyed.
        return VirtuoPlusLandingPresenter(
            VirtuoPlusLandingDataProvider(),
            VirtuoPlusLandingViewProxy(FragmentVirtuoPlusSummaryBinding.bind(view)),
            lifecycleScope
        )
    }

    override val backgroundColorRes: Int get() = R.color.scrollableWindowBackgroundColor

    override val layoutId: Int get() = R.layout.fragment_virtuo_plus_summary

    companion object
}
