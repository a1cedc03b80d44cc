/*
 * Hosts the not-started connectivity screen, building its data provider, a view proxy over the
 * view binding and the presenter once the base fragment hands over the inflated view.
 */
package com.briraren.app.ui.presentation.screens.keyconnectivity.notstarted

import android.view.View

import androidx.annotation.LayoutRes
import androidx.lifecycle.lifecycleScope

import com.briraren.app.R
import com.briraren.app.databinding.FragmentKeyConnectivityNotStartedBinding
import com.briraren.app.ui.fragment.BaseFragment
import com.briraren.app.ui.presentation.presenter.BasePresenter

class KeyConnectivityNotStartedFragment : BaseFragment() {

    @get:LayoutRes
    override val layoutId: Int get() = R.layout.fragment_key_connectivity_not_started

    override fun createPresenter(view: View): BasePresenter<*, *> {
        val provider = KeyConnectivityNotStartedDataProvider()
        val viewBinding = FragmentKeyConnectivityNotStartedBinding.bind(view)
        
        val viewProxy = KeyConnectivityNotStartedViewProxy(viewBinding)
        // The fragment's lifecycleScope is passed in, so coroutines launched for reconnecting are
        // cancelled when the fragment's lifecycle is destroyed.
        return KeyConnectivityNotStartedPresenter(provider, viewProxy, lifecycleScope)
    }
}
