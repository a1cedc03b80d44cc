/*
 * Handles taps on the Android 12 location permission screen. A type of 0 asks for fine location
 * permission while the presenter's firstRequest is true, and otherwise opens the app settings. Any
 * other type shows the more-info dialog. Both branches cast the view proxy's presenter to
 * LocalisationAuthorizationAndroid12Presenter, so a different presenter type makes the tap throw.
 */
package app.ui.localisation

import android.view.View
import androidx.fragment.app.DialogFragment
import com.briraren.app.core.util.AndroidUtil
import com.briraren.app.ui.activity.ContainerActivity
import com.briraren.app.ui.presentation.screens.localisationautorizationandroid12.LocalisationAuthorizationAndroid12Presenter
import com.briraren.app.ui.presentation.screens.localisationautorizationandroid12.LocalisationAuthorizationAndroid12ViewProxy
import com.briraren.app.ui.presentation.screens.localisationmoreinfo.LocalisationMoreInfoFragment

class LocalisationClickListener(
    private val presenter: LocalisationAuthorizationAndroid12ViewProxy,
    private val type: Int
) : View.OnClickListener {
    override fun onClick(v: View?) {
        when (type) {
            // Ask for the fine location permission, or open the app settings once it was already asked
            0 -> {
                val presenter = this.presenter.presenter as LocalisationAuthorizationAndroid12Presenter
                if (presenter.firstRequest) {
                    // The permission result comes back to the activity tagged with request code
                    // 51.
                    presenter.permissionHelper.requestSystemPermissionsCompat(presenter.getActivity(), listOf("android.permission.ACCESS_FINE_LOCATION"), 51)
                } else {
                    presenter.getActivity().startActivity(AndroidUtil.createAppSettingsIntent())
                }
            }
            // Show the dialog with more information about the localisation
            else -> {
                val presenter = this.presenter.presenter as LocalisationAuthorizationAndroid12Presenter
                val fragment: DialogFragment = LocalisationMoreInfoFragment()
                val activity = presenter.getActivity()
                // The activity must be a ContainerActivity, or this cast throws. The dialog is
                // added to its fragment manager under the tag "LOCALISATION".
                fragment.show((activity as ContainerActivity).supportFragmentManager, "LOCALISATION")
            }
        }
    }
}
