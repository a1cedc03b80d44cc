/*
 * Sets up the phone-number sign-up screen: it supplies the layout and wires a presenter to a new
 * data provider and a view proxy over the inflated view.
 */
package com.briraren.app.ui.presentation.screens.createaccountphonenumber

import android.view.View
import androidx.lifecycle.lifecycleScope
import com.briraren.app.databinding.FragmentCreateAccountPhoneNumberBinding
import com.briraren.app.ui.fragment.BaseFragment
import com.briraren.app.ui.presentation.presenter.BasePresenter
import com.virtuo.customer.R

class CreateAccountPhoneNumberFragment : BaseFragment() {

    override val layoutId: Int
        get() = R.layout.fragment_create_account_phone_number

    /**
     * lifecycleScope is passed so that coroutines launched in it end with the fragment's
     * lifecycle.
     */
    override fun createPresenter(view: View): BasePresenter<*, *> {
        return CreateAccountPhoneNumberPresenter(
            CreateAccountPhoneNumberDataProvider(),
            CreateAccountPhoneNumberViewProxy(FragmentCreateAccountPhoneNumberBinding.bind(view)),
            lifecycleScope
        )
    }
}
