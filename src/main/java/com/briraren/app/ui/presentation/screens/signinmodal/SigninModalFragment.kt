/*
 * Hosts the sign-in modal, handing the presenter a new data provider, a view proxy bound to the
 * inflated layout and the fragment's lifecycle scope.
 */
package com.briraren.app.ui.presentation.screens.signinmodal

import android.view.View
import androidx.lifecycle.lifecycleScope
import com.briraren.app.databinding.FragmentSigninModalBinding
import com.briraren.app.ui.fragment.BaseFragment
import com.briraren.app.ui.presentation.presenter.BasePresenter
import com.virtuo.customer.R

class SigninModalFragment : BaseFragment() {

    override val layoutId: Int get() = R.layout.fragment_signin_modal

    override fun createPresenter(view: View): BasePresenter<*, *> =
        SigninModalPresenter(
            SigninModalDataProvider(),
            SigninModalViewProxy(FragmentSigninModalBinding.bind(view)),
            lifecycleScope
        )
}
