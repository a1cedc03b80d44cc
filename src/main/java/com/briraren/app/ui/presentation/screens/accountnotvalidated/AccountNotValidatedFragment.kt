/*
 * Shows the account-not-validated screen in a blurred fragment with the toolbar hidden, and wires
 * the data provider, binding, view proxy and presenter together.
 */
package com.briraren.app.ui.presentation.screens.accountnotvalidated

import android.view.View
import com.briraren.app.databinding.FragmentAccountNotValidatedBinding
import com.briraren.app.ui.fragment.BlurredFragment
import com.briraren.app.ui.presentation.presenter.BasePresenter
import com.virtuo.customer.R

class AccountNotValidatedFragment : BlurredFragment()
{

    override fun shouldHideToolbar(): Boolean = true

    override val layoutId: Int get()  = R.layout.fragment_account_not_validated

    override fun createPresenter(view: View): BasePresenter<*, *>
    {
        // A new provider, binding and proxy are built for each view, and the binding must wrap the
        // view inflated from layoutId.
        val dataProvider = AccountNotValidatedDataProvider()
        val viewBinding = FragmentAccountNotValidatedBinding.bind(view)
        val viewProxy = AccountNotValidatedViewProxy(viewBinding)

        return AccountNotValidatedPresenter(dataProvider, viewProxy)
    }
}
