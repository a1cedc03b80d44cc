/*
 * Hosts the identity give-up screen over a blurred base, wiring its data provider, view binding,
 * view proxy and presenter once the view is created.
 */
package com.briraren.app.ui.presentation.screens.identitygiveup

import android.view.View
import com.briraren.app.core.util.DocumentFlowScreen
import com.briraren.app.databinding.FragmentIdentityGiveupBinding
import com.briraren.app.ui.fragment.BlurredFragment
import com.briraren.app.ui.presentation.presenter.BasePresenter
import com.virtuo.customer.R

class IdentityGiveUpFragment : BlurredFragment(), DocumentFlowScreen {

    override val layoutId: Int get() {
        return R.layout.fragment_identity_giveup
    }

    /**
     * Binding the given view assumes it was inflated from fragment_identity_giveup.
     */
    override fun createPresenter(view: View): BasePresenter<*, *> {
        val dataProvider = IdentityGiveUpDataProvider()
        val viewBinding = FragmentIdentityGiveupBinding.bind(view)
        val viewProxy = IdentityGiveUpViewProxy(viewBinding)
        val presenter = IdentityGiveUpPresenter(dataProvider, viewProxy)
        return presenter
    }
}
