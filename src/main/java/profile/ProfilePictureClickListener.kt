/*
 * Handles the profile picture screen's buttons: case 0 deletes the picture, case 1 opens the
 * camera picker and any other caseId opens the photo picker. Both pickers need the presenter's
 * activity to be an AppCompatActivity.
 */
package profile

import com.briraren.app.ui.util.MobileUtil
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import com.briraren.app.ui.presentation.screens.profilepicture.ProfilePicturePresenter
import com.briraren.app.ui.presentation.screens.profilepicture.ProfilePictureViewProxy

// Click handler shared by the profile picture screen's buttons; caseId selects the action.
class ProfilePictureClickListener(private val viewProxy: ProfilePictureViewProxy, private val caseId: Int) : View.OnClickListener {
    override fun onClick(view: View) {
        when (caseId) {
            0 -> (viewProxy.presenter as ProfilePicturePresenter).deletePicture()
            1 -> {
                val presenter = viewProxy.presenter as ProfilePicturePresenter
                // The safe cast gives null for any other activity type, so the click then does
                // nothing.
                val activity = presenter.getActivity() as? AppCompatActivity
                if (activity != null) {
                    // The presenter itself is passed as the third argument to launchPicker.
                    presenter.imagePicker.launchPicker(activity, MobileUtil.ImagePickerType.CAMERA, presenter)
                }
            }
            else -> {
                val presenter = viewProxy.presenter as ProfilePicturePresenter
                val activity = presenter.getActivity() as? AppCompatActivity
                if (activity != null) {
                    // Same as the camera branch, except that it asks for the PHOTO picker type.
                    presenter.imagePicker.launchPicker(activity, MobileUtil.ImagePickerType.PHOTO, presenter)
                }
            }
        }
    }
}
