/*
 * Hosts the logout confirmation screen on a blurred background and builds its presenter from the
 * inflated layout.
 */
package com.briraren.app.ui.presentation.screens.logoutconfirmation

import android.view.View
import com.briraren.app.databinding.FragmentLogoutConfirmationBinding
import com.briraren.app.ui.fragment.BlurredFragment
import com.briraren.app.ui.presentation.presenter.BasePresenter
import com.virtuo.customer.R

class LogoutConfirmationFragment : BlurredFragment() {

    //region Abstract Object
    override val layoutId: Int
        get() = R.layout.fragment_logout_confirmation

    /**
     * Wires the screen for the view inflated from layoutId. It binds that view, wraps the binding
     * in a view proxy, and pairs the proxy with a fresh data provider in a new presenter.
     */
    override fun createPresenter(view: View): BasePresenter<*, *> {
        val dataProvider = LogoutConfirmationDataProvider()
        val binding = FragmentLogoutConfirmationBinding.bind(view)
        val viewProxy = LogoutConfirmationViewProxy(binding)
        return LogoutConfirmationPresenter(dataProvider, viewProxy)
    }
    //endregion

    override val backgroundColorRes: Int
        get() = R.color.phoenix_background_app
}
