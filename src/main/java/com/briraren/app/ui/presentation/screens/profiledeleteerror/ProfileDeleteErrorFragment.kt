/*
 * Hosts the screen and builds its presenter from a new data provider, a view proxy bound to the
 * inflated layout, the fragment's lifecycle scope and the mode read from the fragment arguments.
 */
package com.briraren.app.ui.presentation.screens.profiledeleteerror

import android.view.View
import androidx.lifecycle.lifecycleScope
import com.briraren.app.core.util.getStringOrDefault
import com.briraren.app.databinding.FragmentProfileDeleteErrorBinding
import com.briraren.app.ui.fragment.BlurredFragment
import com.briraren.app.ui.presentation.presenter.BasePresenter
import com.virtuo.customer.R

class ProfileDeleteErrorFragment: BlurredFragment() {

    override val layoutId: Int get() = R.layout.fragment_profile_delete_error

    override fun createPresenter(view: View): BasePresenter<*, *> =
      ProfileDeleteErrorPresenter(
              ProfileDeleteErrorDataProvider(),
              ProfileDeleteErrorViewProxy(FragmentProfileDeleteErrorBinding.bind(view)),
              lifecycleScope,
              ProfileDeleteErrorPresenter.Mode.valueOf(getStringOrDefault(PARAM_MODE, "", arguments))
        )

    companion object {
        const val PARAM_MODE = "param_mode"
    }
}
