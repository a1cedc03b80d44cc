/*
 * Builds the end-claim screen's presenter from a new data provider and a view proxy bound to the
 * inflated layout view. Each call to createPresenter creates all three objects anew.
 */
package com.briraren.app.ui.presentation.screens.endclaim

import android.view.View
import com.briraren.app.databinding.FragmentEndClaimBinding
import com.briraren.app.ui.fragment.BaseFragment
import com.briraren.app.ui.presentation.presenter.BasePresenter
import com.virtuo.customer.R

class EndClaimFragment : BaseFragment() {

    override val layoutId: Int get() = R.layout.fragment_end_claim

    override fun createPresenter(view: View): BasePresenter<*, *> {
        val provider = EndClaimDataProvider()
        val viewProxy = EndClaimViewProxy(FragmentEndClaimBinding.bind(view))
        return EndClaimPresenter(provider, viewProxy)
    }
}
