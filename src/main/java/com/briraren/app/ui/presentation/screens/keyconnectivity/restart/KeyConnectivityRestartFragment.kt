/*
 * Hosts the screen that the reconnect flow switches to when reconnecting fails. createPresenter
 * binds the layout and wraps the binding in a view proxy. It makes both the toolbar menu and the
 * confirm button call the presenter's onBackPressed, which returns to the key screen.
 */
package com.briraren.app.ui.presentation.screens.keyconnectivity.restart

import android.view.View
import androidx.annotation.LayoutRes
import androidx.lifecycle.lifecycleScope
import com.briraren.app.R
import com.briraren.app.databinding.FragmentKeyConnectivityRestartBinding
import com.briraren.app.ui.fragment.BaseFragment
import com.briraren.app.ui.presentation.presenter.BasePresenter

class KeyConnectivityRestartFragment : BaseFragment() {

    fun getTitleId(): Int = R.string.C_KEY_connectivity_fail_title

    @get:LayoutRes
    override val layoutId: Int get() = R.layout.fragment_key_connectivity_restart

    override fun createPresenter(view: View): BasePresenter<*, *> {
        val provider = KeyConnectivityRestartDataProvider()
        val binding = FragmentKeyConnectivityRestartBinding.bind(view)
        val proxy = KeyConnectivityRestartViewProxy(binding)
        // The cast runs at click time, so by then the proxy must hold a
        // KeyConnectivityRestartPresenter. The true from onBackPressed marks the menu item click
        // as handled.
        binding.matToolbar.setOnMenuItemClickListener {
            (proxy.getPresenter() as KeyConnectivityRestartPresenter).onBackPressed()
        }
        binding.confirmButton.setOnClickListener {
            (proxy.getPresenter() as KeyConnectivityRestartPresenter).onBackPressed()
        }
        // Accessing lifecycleScope creates the fragment's coroutine scope
        lifecycleScope
        return KeyConnectivityRestartPresenter(provider, proxy)
    }
}
