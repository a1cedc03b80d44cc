/*
 * Handles the login screen's confirm and forgot-password taps, chosen by the action code given at
 * construction. Confirm checks the email and the password and sets an error message on the input
 * layout of each field that fails. Only when both pass does it disable the confirm button, hide
 * the keyboard and pass the credentials to the presenter's login. Any other code logs an analytics
 * event and shows the forgot-password dialog on the container activity's fragment manager.
 */
package app.listeners.login

import android.view.View
import androidx.core.os.bundleOf
import com.briraren.app.core.manager.AnalyticsEvent
import com.briraren.app.core.util.AndroidUtil
import com.briraren.app.ui.activity.ContainerActivity
import com.briraren.app.ui.presentation.screens.login.LoginPresenter
import com.briraren.app.ui.presentation.screens.login.LoginViewProxy
import com.briraren.app.ui.presentation.screens.passwordforgot.ForgotPasswordDialogFragment
import com.virtuo.customer.R

class LoginClickListener(viewProxy: LoginViewProxy, action: Int) : View.OnClickListener {

    private val viewProxy: LoginViewProxy = viewProxy
    private val action: Int = action

    override fun onClick(view: View) {
        when (action) {
            ACTION_CONFIRM_LOGIN -> {
                val email = viewProxy.binding.emailEdittext.text.toString()
                val password = viewProxy.binding.passwordEdittext.text.toString()
                val isEmailValid = viewProxy.isEmailValid()
                // Both checks run before either result is used, so a form with two bad fields
                // shows both messages at once.
                if (!isEmailValid) viewProxy.binding.emailInputLayout.error = viewProxy.context.getString(R.string.email_error)

                var isPasswordValid = true
                // A password needs at least six characters, so "abcde" (5) fails and "abcdef" (6)
                // passes. Nothing else about its content is checked here.
                if (viewProxy.binding.passwordEdittext.text.toString().length <= 5) isPasswordValid = false
                if (!isPasswordValid) viewProxy.binding.passwordLayout.error = viewProxy.context.getString(R.string.error_password_required_message)

                if (isEmailValid && isPasswordValid) {
                    // Disabling the button stops repeat submits while login runs. This listener
                    // never enables it again.
                    viewProxy.binding.confirmButton.isEnabled = false
                    AndroidUtil.hideKeyboard((viewProxy.getPresenter() as LoginPresenter).getActivity())
                    (viewProxy.getPresenter() as LoginPresenter).login(email, password)
                }
            }
            else -> {
                val presenter = viewProxy.getPresenter() as LoginPresenter
                presenter.analyticsManager.track(AnalyticsEvent("forgot_password"))
                val fragment = ForgotPasswordDialogFragment()
                fragment.arguments = bundleOf("SHOW_LICENSE_EXTRA" to false)
                // The cast expects the presenter's activity to be a ContainerActivity. Any other
                // activity type throws ClassCastException.
                val activity = presenter.getActivity() as ContainerActivity
                // "FORGOT" is the tag the fragment manager stores the dialog under.
                fragment.show(activity.supportFragmentManager, "FORGOT")
            }
        }
    }

    private companion object {
        private const val ACTION_CONFIRM_LOGIN = 0
    }
}
