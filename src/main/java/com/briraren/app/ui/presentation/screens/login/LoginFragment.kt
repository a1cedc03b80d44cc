/*
 * Hosts the login screen. It inflates the login layout and builds a presenter from a fresh data
 * provider, a view proxy bound to the view, the fragment's lifecycle scope and an optional
 * invitation id.
 */
package com.briraren.app.ui.presentation.screens.login

import android.view.View
import androidx.lifecycle.lifecycleScope
import com.briraren.app.databinding.FragmentLoginBinding
import com.briraren.app.ui.fragment.BaseFragment
import com.briraren.app.ui.presentation.presenter.BasePresenter
import com.virtuo.customer.R

class LoginFragment : BaseFragment() {
    override val layoutId: Int get() = R.layout.fragment_login

    override fun createPresenter(view: View): BasePresenter<*, *> {
        return LoginPresenter(
            LoginDataProvider(),
            LoginViewProxy(FragmentLoginBinding.bind(view)),
            lifecycleScope,
            arguments?.getString("param_invitation_id")
        )
    }

    companion object {
        @JvmField
        val initialMode: Int = 0
    }
}
