/*
 * Routes a welcome-screen button click by its action code. Codes 0 and 2 first track the click
 * with the first-launch flag and select the profile tab, then start account creation or login.
 * Code 1 goes back, codes 3 and 4 both start voucher entry, and any other code starts Google
 * sign-in on the presenter cast to the base sign-in type.
 */
package q9

import android.view.View
import com.briraren.app.ui.presentation.BottomBarable
import com.briraren.app.ui.presentation.presenter.BaseGoogleSignInPresenter
import com.briraren.app.ui.presentation.screens.createaccountname.CreateAccountNameFragment
import com.briraren.app.ui.presentation.screens.login.LoginFragment
import com.briraren.app.ui.presentation.screens.welcome.WelcomePresenter
import com.briraren.app.ui.presentation.screens.welcome.WelcomeViewProxy
import java.io.File

// Click listener shared by the welcome screen buttons; [action] selects the handler.
class WelcomeClickListener(val viewProxy: WelcomeViewProxy, val action: Int) : View.OnClickListener {
	override fun onClick(view: View) {
		when(action) {
			0 -> {
				with(viewProxy.presenter as WelcomePresenter) {
					if (isFirstLaunch) {
						analyticsManager.trackWelcomeRegister(true)
					} else {
						analyticsManager.trackWelcomeRegister(false)
					}
					selectBottomCategory(BottomBarable.Category.PROFILE)
					(File(context.filesDir, "social_picture.png")).let {
						if (it.exists()) it.delete()
					}
					addFragment(CreateAccountNameFragment(), false)
				}
			}
			// Delegates to the activity's back handling; no analytics event is sent for this code.
			1 -> (viewProxy.presenter as WelcomePresenter).activity.onBackPressed()
			2 -> {
				with(viewProxy.presenter as WelcomePresenter) {
					if (isFirstLaunch) {
						analyticsManager.trackWelcomeLogIn(true)
					} else {
						analyticsManager.trackWelcomeLogIn(false)
					}
					selectBottomCategory(BottomBarable.Category.PROFILE)
					addFragment(LoginFragment(), false)
				}
			}
			3 -> (viewProxy.presenter as WelcomePresenter).onAddVoucherClicked()
			4 -> (viewProxy.presenter as WelcomePresenter).onAddVoucherClicked()
			else -> (viewProxy.presenter as BaseGoogleSignInPresenter<*, *>).startGoogleSignIn()
		}
	}
}
