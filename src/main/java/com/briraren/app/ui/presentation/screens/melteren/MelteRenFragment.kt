/*
 * Supplies BaseFragment with a layout id and a factory that turns an inflated view into the
 * screen's presenter.
 */
package com.briraren.app.ui.presentation.screens.melteren

import android.view.View
import com.briraren.app.databinding.FragmentMelteRenBinding
import com.briraren.app.ui.fragment.BaseFragment
import com.briraren.app.ui.presentation.presenter.BasePresenter
import com.virtuo.customer.R

class MelteRenFragment : BaseFragment() {

    override val layoutId: Int get() = R.layout.fragment_net_zero

    /**
     * Each call binds the view and builds a fresh provider, proxy and presenter.
     */
    override fun createPresenter(view: View): BasePresenter<*, *> =
        MelteRenPresenter(
            MelteRenDataProvider(),
            MelteRenViewProxy(FragmentMelteRenBinding.bind(view))
        )

}
