/*
 * Hosts the pro profile screen. It binds the inflated view, wraps the binding in a view proxy, and
 * joins a new data provider with that proxy in a ProProfilePresenter.
 */
package com.briraren.app.ui.presentation.screens.proprofile

import android.view.View
import androidx.annotation.LayoutRes
import androidx.lifecycle.lifecycleScope
import com.briraren.app.databinding.FragmentProProfileBinding
import com.briraren.app.ui.fragment.BaseFragment
import com.briraren.app.ui.presentation.presenter.BasePresenter
import com.virtuo.customer.R

class ProProfileFragment: BaseFragment() {

    @get:LayoutRes
    override val layoutId: Int
        get() = R.layout.fragment_pro_profile

    override fun createPresenter(view: View): BasePresenter<*, *> {
        val dp = ProProfileDataProvider()
        val viewBinding = FragmentProProfileBinding.bind(view)
        val vp = ProProfileViewProxy(viewBinding)
        // lifecycleScope ties the presenter's coroutines to this fragment's lifecycle.
        return ProProfilePresenter(dp, vp, lifecycleScope)
    }


}
