/*
 * Hosts the name step of account creation. When the view is created, it binds the layout and wraps
 * it in a view proxy. It then builds the presenter with a fresh data provider and the invitation
 * id, email and both names read from the fragment arguments.
 */
package com.briraren.app.ui.presentation.screens.createaccountname

import android.view.View
import com.briraren.app.databinding.FragmentCreateAccountNameBinding
import com.briraren.app.ui.fragment.BaseFragment
import com.briraren.app.ui.presentation.presenter.BasePresenter
import com.virtuo.customer.R

class CreateAccountNameFragment : BaseFragment() {

    override val layoutId: Int get() = R.layout.fragment_create_account_name

    override fun createPresenter(view: View): BasePresenter<*, *> {
        val dataProvider = CreateAccountNameDataProvider()
        val binding = FragmentCreateAccountNameBinding.bind(view)
        val viewProxy = CreateAccountNameViewProxy(binding)
        // Each value is null when the arguments or the key are absent; the presenter then falls
        // back to voucher or saved names.
        val invitationId = arguments?.getString("param_invitation_id", null)
        val email = arguments?.getString("param_email", null)
        val firstName = arguments?.getString("param_first_name", null)
        val lastName = arguments?.getString("param_last_name", null)
        return CreateAccountNamePresenter(dataProvider, viewProxy, invitationId, email, firstName, lastName)
    }
}
