/*
 * Hosts the password change popin layout. When the presenter is requested, it binds the inflated
 * view, wraps the binding in a view proxy, and passes that proxy with a new data provider into a
 * ChangePasswordPresenter.
 */
package com.briraren.app.ui.presentation.screens.passwordchange

import android.view.View
import com.briraren.app.databinding.PopinPasswordChangeBinding
import com.briraren.app.ui.fragment.BaseFragment
import com.briraren.app.ui.presentation.presenter.BasePresenter
import com.virtuo.customer.R

class ChangePasswordFragment : BaseFragment() {
    override val layoutId: Int
        get() = R.layout.popin_password_change

    override fun createPresenter(view: View): BasePresenter<*, *> {
        val binding = PopinPasswordChangeBinding.bind(view)
        val viewProxy = ChangePasswordViewProxy(binding)
        val dataProvider = ChangePasswordDataProvider()
        return ChangePasswordPresenter(dataProvider, viewProxy)
    }
}
