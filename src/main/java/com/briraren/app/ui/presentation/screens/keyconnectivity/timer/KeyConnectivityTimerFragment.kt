/*
 * Supplies the timer screen's layout id and builds its presenter from a new data provider, a view
 * proxy bound to the given view, and the fragment's lifecycle scope.
 */
package com.briraren.app.ui.presentation.screens.keyconnectivity.timer

import android.view.View
import androidx.lifecycle.lifecycleScope
import com.briraren.app.R
import com.briraren.app.databinding.FragmentKeyConnectivityTimerBinding
import com.briraren.app.ui.fragment.BaseFragment
import com.briraren.app.ui.presentation.presenter.BasePresenter

class KeyConnectivityTimerFragment : BaseFragment() {
    override val layoutId: Int = R.layout.fragment_key_connectivity_timer

    override fun createPresenter(view: View): BasePresenter<*, *> {
        // Building the presenter starts the box reboot at once, because its init block calls
        // rebootBox.
        return KeyConnectivityTimerPresenter(
            KeyConnectivityTimerDataProvider(),
            KeyConnectivityTimerViewProxy(FragmentKeyConnectivityTimerBinding.bind(view)),
            lifecycleScope
        )
    }
}
