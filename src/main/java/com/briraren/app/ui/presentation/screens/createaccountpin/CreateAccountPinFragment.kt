/*
 * Hosts the account PIN screen without a toolbar and builds its presenter from two boolean flags.
 * newInstance stores the modal and account-completion flags in the argument bundle.
 * createPresenter reads them back, using false when a flag is absent. It passes them to
 * CreateAccountPinPresenter together with a new data provider, a view proxy bound to the inflated
 * layout, and the lifecycle coroutine scope.
 */
package com.briraren.app.ui.presentation.screens.createaccountpin

import android.view.View
import androidx.annotation.LayoutRes
import androidx.core.os.bundleOf
import androidx.lifecycle.lifecycleScope
import com.briraren.app.core.util.getBooleanOrDefault
import com.briraren.app.databinding.PopinCreateAccountPinBinding
import com.briraren.app.ui.fragment.BaseFragment
import com.briraren.app.ui.presentation.presenter.BasePresenter
import com.virtuo.customer.R

class CreateAccountPinFragment : BaseFragment() {

    override fun shouldHideToolbar() = true

    @LayoutRes override val layoutId = R.layout.popin_create_account_pin

    /**
     * Receives the already inflated root view, so the binding attaches to existing views rather
     * than inflating new ones.
     */
    override fun createPresenter(view: View): BasePresenter<*, *> {
        return CreateAccountPinPresenter(
            CreateAccountPinDataProvider(),
            CreateAccountPinViewProxy(PopinCreateAccountPinBinding.bind(view)),
            lifecycleScope,
            arguments.getBooleanOrDefault(IS_MODAL_PARAM, DEFAULT_FLAGS),
            arguments.getBooleanOrDefault(IS_ACCOUNT_COMPLETION_PARAM, DEFAULT_FLAGS)
        )
    }

    companion object {

        private const val IS_MODAL_PARAM = "is_modal_param"
        private const val IS_ACCOUNT_COMPLETION_PARAM = "is_account_completion_param"

        private const val DEFAULT_FLAGS = false

        fun newInstance(
            isModal: Boolean = DEFAULT_FLAGS,
            isAccountCompletion: Boolean = DEFAULT_FLAGS
        ) = CreateAccountPinFragment().apply {

            val arguments = bundleOf(
                IS_MODAL_PARAM to isModal,
                IS_ACCOUNT_COMPLETION_PARAM to isAccountCompletion
            )

            this.arguments = arguments
        }
    }
}
