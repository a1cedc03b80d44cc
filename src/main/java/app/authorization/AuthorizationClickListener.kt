/*
 * Handles the two buttons of the location authorization popin. The grant button shows the runtime
 * permission request for fine and coarse location on the presenter's first request. After that, it
 * opens this app's page in the system settings, where the user can grant the permissions. The
 * other button only reveals the explanation text.
 */
package app.authorization

import android.Manifest
import android.content.Intent
import android.net.Uri
import android.provider.Settings
import android.view.View
import com.briraren.app.ui.presentation.screens.localisationauthorization.LocalisationAuthorizationPresenter
import com.briraren.app.ui.presentation.screens.localisationauthorization.LocalisationAuthorizationViewProxy
import com.briraren.app.ui.util.PermissionHelper

/**
 * Buttons of the location authorization popin: 0 asks for the location permissions (or, once
 * denied, opens the app's settings where they can be granted); 1 shows why they are needed.
 */
class AuthorizationClickListener(private val proxy: LocalisationAuthorizationViewProxy, val index: Int) : View.OnClickListener {
    override fun onClick(view: View) {
        val presenter = proxy.presenter as LocalisationAuthorizationPresenter
        val activity = presenter.activity
        if (index == 1) {
            // Index 1 changes visibility only; it never requests a permission or leaves the
            // screen.
            proxy.binding.denyDescription.visibility = View.VISIBLE
        } else if (presenter.firstRequest) {
            // LOCATION_REQUEST_CODE tags this request, so its answer can be told apart from the
            // activity's other permission requests.
            PermissionHelper.requestPermissions(
                activity,
                listOf(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION),
                LOCATION_REQUEST_CODE,
            )
        } else {
            // The package URI built from the activity's own package name opens this app's details
            // page rather than the general settings list.
            activity.startActivity(
                Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.fromParts("package", activity.packageName, null))
            )
        }
    }

    private companion object {
        const val LOCATION_REQUEST_CODE = 58
    }
}
