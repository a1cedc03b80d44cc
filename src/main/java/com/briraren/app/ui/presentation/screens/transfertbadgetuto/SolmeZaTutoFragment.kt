/*
 * Hosts the badge-transfer tutorial screen: it names the layout, asks for the big header and, once
 * the view exists, wires the view proxy and provider into a presenter.
 */
package com.briraren.app.ui.presentation.screens.transfertbadgetuto

import android.view.View
import com.briraren.app.databinding.FragmentSolmeZaTutoBinding
import com.briraren.app.ui.fragment.BaseFragment
import com.briraren.app.ui.presentation.BigHeaderable
import com.briraren.app.ui.presentation.presenter.BasePresenter
import com.virtuo.customer.R

class SolmeZaTutoFragment : BaseFragment(), BigHeaderable {

    override val layoutId = R.layout.fragment_transfer_badge_tuto

    override val hasBigHeader: Boolean
        get() = true

    /**
     * Binds the already inflated layout and builds a new provider, proxy and presenter on every
     * call; the proxy sets up the pager as soon as it is constructed.
     */
    override fun createPresenter(view: View): BasePresenter<*, *> {
        val binding = FragmentSolmeZaTutoBinding.bind(view)
        val provider = SolmeZaTutoDataProvider()
        val proxy = SolmeZaTutoViewProxy(binding)
        return SolmeZaTutoPresenter(provider, proxy)
    }

}
