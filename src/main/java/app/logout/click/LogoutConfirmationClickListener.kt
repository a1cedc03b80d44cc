/*
 * Handles the logout confirmation buttons, chosen by action. 0 goes back, and any other value logs
 * the user out. Logging out records the analytics event, clears the session, tells a
 * ContainerActivity about it and then selects the profile tab.
 */
package app.logout.click

import com.briraren.app.ui.presentation.presenter.BasePresenter

import android.view.View
import com.briraren.app.VirtuoApplication
import com.briraren.app.ui.activity.ContainerActivity
import com.briraren.app.ui.presentation.BottomBarable
import com.briraren.app.ui.presentation.screens.logoutconfirmation.LogoutConfirmationDataProvider
import com.briraren.app.ui.presentation.screens.logoutconfirmation.LogoutConfirmationPresenter
import com.briraren.app.ui.presentation.screens.logoutconfirmation.LogoutConfirmationViewProxy

class LogoutConfirmationClickListener(val proxy: LogoutConfirmationViewProxy, val action: Int) : View.OnClickListener {

    override fun onClick(view: View?) {
        when (action) {
            0 -> {
                (proxy.presenter as BasePresenter<*, *>).activity.onBackPressed()
            }
            else -> {
                val presenter = proxy.presenter as LogoutConfirmationPresenter
                presenter.analyticsManager.trackLogout("user_initiated")
                // Both casts throw if the presenter or provider is a different type.
                val dataProvider = presenter.dataProvider as LogoutConfirmationDataProvider
                // The session is cleared before onLoggedOut and the tab switch, so both run with
                // no user session left.
                VirtuoApplication.Companion.fromDataProvider(dataProvider).clearUserSession()
                (presenter.activity as? ContainerActivity)?.onLoggedOut()
                presenter.selectBottomCategory(BottomBarable.Category.PROFILE)
            }
        }
    }
}
