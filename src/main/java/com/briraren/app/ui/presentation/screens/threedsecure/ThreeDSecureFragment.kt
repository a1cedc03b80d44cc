/*
 * Hosts the 3D secure screen and takes no arguments. It builds its presenter from a new data
 * provider and a view proxy bound to the inflated view.
 */
package com.briraren.app.ui.presentation.screens.threedsecure

import android.view.View
import com.briraren.app.databinding.FragmentThreeDSecureBinding
import com.briraren.app.ui.fragment.BaseFragment
import com.briraren.app.ui.presentation.presenter.BasePresenter
import com.virtuo.customer.R

class ThreeDSecureFragment : BaseFragment() {
    override val layoutId: Int
        get() = R.layout.fragment_three_d_secure

    override fun createPresenter(view: View): BasePresenter<*, *> = ThreeDSecurePresenter(
        ThreeDSecureDataProvider(),
        ThreeDSecureViewProxy(FragmentThreeDSecureBinding.bind(view)),
    )
}
