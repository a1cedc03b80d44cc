/*
 * Handles clicks on the camera-permission-denied view by op: op 0 asks the presenter's permission
 * helper for the camera permission with request code 502, and any other op pops the back stack
 * through the presenter with argument 2.
 */
package app.ui.permissions

import android.app.Activity
import android.view.View
import com.briraren.app.ui.presentation.screens.camerapermissiondenied.CameraPermissionDeniedPresenter
import com.briraren.app.ui.presentation.screens.camerapermissiondenied.CameraPermissionDeniedViewProxy

class CameraPermissionClickListener(private val viewProxy: CameraPermissionDeniedViewProxy, private val op: Int): View.OnClickListener {
    override fun onClick(view: View?) {
        when(op) {
            0 -> {
                val presenter = viewProxy.presenter as CameraPermissionDeniedPresenter
                val activity: Activity = presenter.activity
                // The !! throws if the presenter has no permission helper, and the activity comes
                // from the presenter rather than the clicked view.
                presenter.permissionHelper!!
                        .requestPermissions(
                                activity,
                                listOf(android.Manifest.permission.CAMERA),
                                502
                        )
            }

            else -> {
                (viewProxy.presenter as CameraPermissionDeniedPresenter)
                        .popBackStack(2)
            }
        }
    }
}
