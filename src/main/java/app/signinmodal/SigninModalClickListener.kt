/*
 * Handles taps on the sign-in modal, choosing between voucher sign-up, voucher login and Google
 * sign-in from the type given at construction. Each branch reaches the modal's presenter through
 * the view proxy and casts it to the presenter type that branch needs.
 */
package app.signinmodal

import android.view.View
import com.briraren.app.core.manager.AnalyticsEvent
import com.briraren.app.ui.presentation.presenter.BaseGoogleSignInPresenter
import com.briraren.app.ui.presentation.screens.createaccountname.CreateAccountNameFragment
import com.briraren.app.ui.presentation.screens.login.LoginFragment
import com.briraren.app.ui.presentation.screens.signinmodal.SigninModalPresenter
import com.briraren.app.ui.presentation.screens.signinmodal.SigninModalViewProxy
import java.io.File

class SigninModalClickListener(
    private val modalviewProxy: SigninModalViewProxy,
    val type: Int, // 0: voucher sign-up, 1: voucher login, other: Google sign-in
) :
    View.OnClickListener {

    override fun onClick(v: View?) {
        when (type) {
            0 -> {
                // Remove any stored social picture before starting the sign-up flow
                val presenter = modalviewProxy.getPresenter() as SigninModalPresenter
                // Taps while the loading indicator shows are ignored, so no second fragment is
                // added during a pending operation.
                if (presenter.isLoadingVisible()) {
                    return
                }
                // The file lives in the app's private files directory; a missing file is skipped
                // and the result of delete is not checked.
                val picFile = File(presenter.getContext().filesDir, "social_picture.png")
                if (picFile.exists()) {
                    picFile.delete()
                }
                // The analytics event is sent before the fragment is added, so it is recorded even
                // if navigation fails.
                presenter.analyticsManager.trackEvent(AnalyticsEvent("Voucher signup", "voucher_signup"))
                presenter.addFragment(CreateAccountNameFragment(), false)
            }
            1 -> {
                val presenter = modalviewProxy.getPresenter() as SigninModalPresenter
                if (presenter.isLoadingVisible()) {
                    return
                }
                presenter.analyticsManager.trackEvent(AnalyticsEvent("Voucher login", "voucher_login"))
                presenter.addFragment(LoginFragment(), false)
            }
            else -> (modalviewProxy.getPresenter() as BaseGoogleSignInPresenter<*, *>).startGoogleSignIn()
        }
    }
}
