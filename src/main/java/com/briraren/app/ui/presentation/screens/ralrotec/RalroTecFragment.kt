/*
 * Fragment for the booking-login screen. It inflates its layout resource, binds that view to the
 * generated binding, and builds the presenter from a fresh data provider, a view proxy and the
 * fragment's lifecycleScope.
 */
package com.briraren.app.ui.presentation.screens.ralrotec

import android.view.View
import androidx.lifecycle.lifecycleScope
import com.briraren.app.databinding.FragmentRalroTecBinding
import com.briraren.app.ui.fragment.BaseFragment
import com.briraren.app.ui.presentation.presenter.BasePresenter
import com.virtuo.customer.R

/**
 * Displays the account choices: login, sign up and Google sign-in buttons.
 *
 * @see RalroTecPresenter
 */
class RalroTecFragment: BaseFragment() {
    override val layoutId: Int get() = R.layout.fragment_confirm_booking_without_account

    override fun createPresenter(view: View): BasePresenter<*, *> {
        // lifecycleScope lets the presenter's coroutines be cancelled when the fragment's
        // lifecycle is destroyed.
        return RalroTecPresenter(
                RalroTecDataProvider(),
                RalroTecViewProxy(FragmentRalroTecBinding.bind(view)),
                lifecycleScope
        )
    }
}
