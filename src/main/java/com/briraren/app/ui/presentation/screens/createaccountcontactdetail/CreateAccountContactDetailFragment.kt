/*
 * Hosts the contact-detail sign-up step by building its presenter from a data provider, a view
 * proxy over the bound view, the fragment's lifecycleScope and two optional arguments.
 */
package com.briraren.app.ui.presentation.screens.createaccountcontactdetail

import android.view.View
import androidx.lifecycle.lifecycleScope
import com.briraren.app.databinding.FragmentCreateAccountContactDetailBinding
import com.briraren.app.ui.fragment.BaseFragment
import com.briraren.app.ui.presentation.presenter.BasePresenter
import com.virtuo.customer.R

class CreateAccountContactDetailFragment : BaseFragment() {

    override val layoutId: Int
        get() = R.layout.fragment_create_account_contact_detail

    override fun createPresenter(view: View): BasePresenter<*, *> {
        // A missing invitation id or email argument arrives as null; a non-empty invitation id
        // makes the presenter take the email argument and the invitation path.
        return CreateAccountContactDetailPresenter(
            CreateAccountContactDetailDataProvider(),
            CreateAccountContactDetailViewProxy(FragmentCreateAccountContactDetailBinding.bind(view)),
            lifecycleScope,
            invitationId = arguments?.getString("param_invitation_id", null),
            email = arguments?.getString("param_email", null),
        )
    }
}
