/*
 * Handles a click according to the caseId fixed at construction. With 0, it hides the keyboard and
 * opens the country selection screen in referral-contact mode, full screen over a blurred
 * background. With any other value, it hands off to the view proxy's validateAndSubmit.
 */
package app.ui.addmanualcontact

import android.view.View
import com.briraren.app.core.util.AndroidUtil
import com.briraren.app.ui.activity.ContainerActivity
import com.briraren.app.ui.presentation.screens.addmanualcontact.AddManualContactPresenter
import com.briraren.app.ui.presentation.screens.addmanualcontact.AddManualContactViewProxy
import com.briraren.app.ui.presentation.screens.selectcountry.SelectCountryFragment

class AddManualContactClickListener(private val viewProxy: AddManualContactViewProxy, private val caseId: Int) : View.OnClickListener
{
    override fun onClick(v: View?) {
        when (caseId) {
            0 -> {
                // Opens the country picker for the referral contact
                val presenter = viewProxy.presenter as AddManualContactPresenter
                // The keyboard is dismissed through the presenter's activity before the picker is
                // shown.
                AndroidUtil.hideKeyboard(presenter.activity)
                presenter.showFragment(SelectCountryFragment.newInstance(SelectCountryFragment.SelectCountryMode.REFERRAL_CONTACT, null), true, ContainerActivity.FragmentDisplayMode.FULLSCREEN_OVER_BLURRY)
            }
            else -> {
                viewProxy.validateAndSubmit()
            }
        }
    }
}
