/*
 * Hosts the welcome screen as a profile-category bottom-bar fragment and builds its presenter,
 * view proxy and data provider from the created view. A "param_first_launch" argument turns on
 * onboarding mode: it hides the bottom bar and is handed to the presenter, which styles the layout
 * from it.
 */
package com.briraren.app.ui.presentation.screens.welcome

import android.content.SharedPreferences
import android.view.View
import androidx.lifecycle.LifecycleCoroutineScope
import androidx.lifecycle.lifecycleScope
import com.briraren.app.databinding.FragmentWelcomeBinding
import com.briraren.app.ui.fragment.BaseFragment
import com.briraren.app.ui.presentation.BottomBarable
import com.briraren.app.ui.presentation.presenter.BasePresenter
import com.virtuo.customer.R

class WelcomeFragment : BaseFragment(), BottomBarable {
    companion object {
        /**
         * True until WelcomePresenter's init stores false, so a fresh install or cleared
         * preferences count as a first launch.
         */
        fun isFirstLaunch(sharedPreferences: SharedPreferences) =
            sharedPreferences.getBoolean("first_launch", true)
    }

    /**
     * Missing arguments or a missing key give false, so the bar shows unless onboarding mode is
     * asked for.
     */
    override val isBottomBarVisible: Boolean get() = arguments?.getBoolean("param_first_launch", false) != true

    override val category: BottomBarable.Category get() = BottomBarable.Category.PROFILE

    override val layoutId: Int get() = R.layout.fragment_welcome

    override fun createPresenter(view: View): BasePresenter<*, *> = WelcomePresenter(
        provider = WelcomeDataProvider(),
        view = WelcomeViewProxy(FragmentWelcomeBinding.bind(view)),
        lifecycleCoroutineScope = lifecycleScope as LifecycleCoroutineScope,
        isFirstLaunch = arguments?.getBoolean("param_first_launch", false) ?: false,
    )
}
