/*
 * Hosts the PIN screen. newInstance stores the challenge token in the fragment arguments.
 * createPresenter reads the token back to build the data provider, binds the inflated layout into
 * a view proxy, and passes both to the presenter along with the fragment's lifecycleScope.
 */
package com.briraren.app.ui.presentation.screens.loginpin

import android.os.Bundle
import android.view.View
import androidx.lifecycle.lifecycleScope
import com.briraren.app.databinding.PopinLoginPinBinding
import com.briraren.app.ui.fragment.BaseFragment
import com.briraren.app.ui.presentation.presenter.BasePresenter
import com.virtuo.customer.R

class LoginPinFragment : BaseFragment() {

    override val layoutId: Int
        get() = R.layout.popin_login_pin
    override fun shouldHideToolbar(): Boolean = true

    override fun createPresenter(view: View): BasePresenter<*, *> {

        val dataProvider = LoginPinDataProvider(
            token = arguments?.getString(PARAM_TOKEN) ?: ""
        )

        val proxy = LoginPinViewProxy(PopinLoginPinBinding.bind(view))
        // lifecycleScope cancels the presenter's coroutines when the fragment's lifecycle is
        // destroyed.
        val presenter = LoginPinPresenter(
            dataProvider,
            proxy,
            lifecycleScope
        )

        return presenter
    }

    companion object {
        private const val PARAM_TOKEN = "param_token"

        /**
         * Keeping the token in arguments lets it be restored when the system recreates the
         * fragment.
         */
        fun newInstance(token: String) = LoginPinFragment().apply {
            arguments = Bundle().apply {
                putString(PARAM_TOKEN, token)
            }
        }
    }
}
