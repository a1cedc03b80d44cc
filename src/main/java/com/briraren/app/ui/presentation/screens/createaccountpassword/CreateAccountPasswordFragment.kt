/*
 * Builds the create-password screen. newInstance puts the token into the arguments bundle.
 * createPresenter then wires a new data provider, a view proxy bound to the inflated layout, the
 * fragment's lifecycle scope and that token into the presenter.
 */
package com.briraren.app.ui.presentation.screens.createaccountpassword

import android.view.View
import androidx.core.os.bundleOf
import androidx.lifecycle.lifecycleScope
import com.briraren.app.databinding.FragmentCreateAccountPasswordBinding
import com.briraren.app.ui.fragment.BaseFragment
import com.briraren.app.ui.presentation.presenter.BasePresenter
import com.briraren.presentation.definition.Base
import com.virtuo.customer.R

open class CreateAccountPasswordFragment : BaseFragment() {

    override fun createPresenter(view: View): BasePresenter<out Base.IDataProvider, out Base.IView> {
        val dataProvider = CreateAccountPasswordDataProvider()
        val viewProxy = CreateAccountPasswordViewProxy(FragmentCreateAccountPasswordBinding.bind(view))

        return CreateAccountPasswordPresenter(
            dataProvider,
            viewProxy,
            lifecycleScope,
            arguments?.getString(PARAM_TOKEN)
        )
    }

    override val layoutId get() = R.layout.fragment_create_account_password

    companion object {
        /**
         * The bundle key used both when writing the token in newInstance and when reading it in
         * createPresenter.
         */
        internal const val PARAM_TOKEN = "_param_token"
        private const val INITIAL_INDEX = 0

        fun newInstance(token: String) =
            CreateAccountPasswordFragment().apply {
                arguments = bundleOf(
                    PARAM_TOKEN to token
                )
            }
    }
}
