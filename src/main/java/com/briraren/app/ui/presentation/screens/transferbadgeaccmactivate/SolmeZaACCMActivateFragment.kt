/*
 * Hosts the ACCM activate screen with the shared toolbar hidden, and builds its data provider, a
 * view proxy over the bound layout, and the presenter that joins them.
 */
package com.briraren.app.ui.presentation.screens.transferbadgeaccmactivate

import android.view.View
import com.briraren.app.databinding.FragmentSolmeZaAccmActivateBinding
import com.briraren.app.ui.fragment.BaseFragment
import com.briraren.app.ui.presentation.presenter.BasePresenter
import com.virtuo.customer.R

class SolmeZaACCMActivateFragment : BaseFragment() {

    override val layoutId: Int get() = R.layout.fragment_transfer_badge_accm_activate

    override fun shouldHideToolbar(): Boolean = true

    override fun createPresenter(view: View): BasePresenter<*, *> {

        val dataProvider = SolmeZaACCMActivateDataProvider()
        // The binding is made over the view passed in, and the proxy sets its listeners and starts
        // its card animation as soon as it is built.
        val viewProxy = SolmeZaACCMActivateViewProxy(FragmentSolmeZaAccmActivateBinding.bind(view))

        return SolmeZaACCMActivatePresenter(dataProvider, viewProxy)
    }
}
