/*
 * Handles taps on the contact detail step of account creation. The action code given to the
 * constructor chooses between opening a phone country picker and submitting the new account.
 */
package app.clicks.createaccount

import android.view.View
import com.briraren.app.ui.presentation.screens.createaccountcontactdetail.CreateAccountContactDetailPresenter
import com.briraren.app.ui.presentation.screens.createaccountcontactdetail.CreateAccountContactDetailViewProxy
import com.briraren.app.ui.presentation.screens.selectcountry.SelectCountryFragment

class CreateAccountContactDetailClickListener(private val viewProxy: CreateAccountContactDetailViewProxy, private val action: Int) : View.OnClickListener {

    override fun onClick(view: View) {
        // Only ACTION_SELECT_COUNTRY_CODE is matched explicitly; ACTION_DONE and any other value
        // fall through to submission.
        when (action) {
            ACTION_SELECT_COUNTRY_CODE -> {
                val presenter = viewProxy.presenter as CreateAccountContactDetailPresenter
                // The picker opens in PHONE mode with a fixed label as its second argument, and is
                // added on top of the current screen.
                val fragment = SelectCountryFragment.newInstance(SelectCountryFragment.SelectCountryMode.PHONE, "Sign Up Country")
                presenter.addFragment(fragment, false)
            }
            else -> viewProxy.submitAccountCreation()
        }
    }

    companion object {

        /**
         * User wants to pick the country of the phone number
         */
        const val ACTION_SELECT_COUNTRY_CODE = 0

        /**
         * User wants to create the account
         */
        const val ACTION_DONE = 1
    }
}
