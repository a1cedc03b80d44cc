/*
 * Hosts the NFC connectivity screen. Once the base fragment hands over the inflated view, it
 * builds a new data provider, a view proxy over that view's binding, and the presenter that joins
 * them.
 */
package com.briraren.app.ui.presentation.screens.keyconnectivity.nfc

import android.view.View

import androidx.annotation.LayoutRes

import com.briraren.app.R
import com.briraren.app.databinding.FragmentKeyConnectivityNfcBinding
import com.briraren.app.ui.fragment.BaseFragment
import com.briraren.app.ui.presentation.presenter.BasePresenter

class KeyConnectivityNfcFragment :
    BaseFragment() {

    @get:LayoutRes
    override val layoutId: Int get() = R.layout.fragment_key_connectivity_nfc

    /**
     * The binding has to be bound to the view passed in here, so the proxy's listeners act on the
     * views actually on screen.
     */
    override fun createPresenter(view: View): BasePresenter<*, *> {
        val provider = KeyConnectivityNfcDataProvider()
        val viewBinding = FragmentKeyConnectivityNfcBinding.bind(view)
        val viewProxy = KeyConnectivityNfcViewProxy(viewBinding)
        return KeyConnectivityNfcPresenter(provider, viewProxy)
    }
}
