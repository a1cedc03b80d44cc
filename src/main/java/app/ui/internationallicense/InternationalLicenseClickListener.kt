/*
 * Routes taps on the international licence screen to its presenter, with the action picked by the
 * identifier set at construction. The cast throws if the view proxy holds another presenter type.
 */
package app.ui.internationallicense

import android.view.View
import com.briraren.app.ui.presentation.BottomBarable
import com.briraren.app.ui.presentation.screens.identityinternationallicense.InternationalLicensePresenter
import com.briraren.app.ui.presentation.screens.identityinternationallicense.InternationalLicenseViewProxy

/**
 * identifier 0 opens the profile tab, any other value goes back.
 */
class InternationalLicenseClickListener(
    private val viewProxy: InternationalLicenseViewProxy,
    private val identifier: Int
) : View.OnClickListener {
    override fun onClick(view: View?) {
        when (identifier) {
            // Switches the bottom bar's selected category instead of pushing a new screen.
            0 -> (viewProxy.presenter as InternationalLicensePresenter).selectBottomCategory(BottomBarable.Category.PROFILE)
            else -> (viewProxy.presenter as InternationalLicensePresenter).activity.onBackPressed()
        }
    }
}
