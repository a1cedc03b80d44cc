/*
 * Hosts the DCAR activate screen with the shared toolbar hidden, and builds its data provider, a
 * view proxy over the bound layout, and the presenter that joins them.
 */
package com.briraren.app.ui.presentation.screens.transferbadgedcaractivate

import android.view.View
import com.briraren.app.databinding.FragmentSolmeZaDcarActivateBinding
import com.briraren.app.ui.fragment.BaseFragment
import com.briraren.app.ui.presentation.presenter.BasePresenter
import com.virtuo.customer.R

class SolmeZaDCARActivateFragment : BaseFragment() {

    override val layoutId: Int get() = R.layout.fragment_transfer_badge_dcar_activate

    override fun shouldHideToolbar(): Boolean = true

    override fun createPresenter(view: View): BasePresenter<*, *> {

        val dataProvider = SolmeZaDCARActivateDataProvider()
        // Building the proxy sets its click listeners and starts its card animation at once, so
        // the presenter must be ready to receive calls.
        val viewProxy = SolmeZaDCARActivateViewProxy(FragmentSolmeZaDcarActivateBinding.bind(view))

        return SolmeZaDCARActivatePresenter(dataProvider, viewProxy)
    }
}
