/*
 * Hosts the screen whose data provider runs a vehicle reconnect. createPresenter binds the layout,
 * wraps the binding in the view proxy and passes in the fragment's lifecycleScope, so the
 * presenter's coroutines end with this fragment's lifecycle.
 */
package com.briraren.app.ui.presentation.screens.keyconnectivity.started

import android.view.View
import androidx.lifecycle.lifecycleScope
import com.briraren.app.R
import com.briraren.app.databinding.FragmentKeyConnectivityStartedBinding
import com.briraren.app.ui.fragment.BaseFragment
import com.briraren.app.ui.presentation.presenter.BasePresenter

class KeyConnectivityStartedFragment : BaseFragment() {

    override val layoutId: Int get() = R.layout.fragment_key_connectivity_started

    override fun createPresenter(view: View): BasePresenter<*, *> {
        return KeyConnectivityStartedPresenter(
            KeyConnectivityStartedDataProvider(),
            KeyConnectivityStartedViewProxy(FragmentKeyConnectivityStartedBinding.bind(view)),
            lifecycleCoroutineScope = this.lifecycleScope
        )
    }
}
