/*
 * Handles two clicks on the claim-creation screen: kind 0 hides the keyboard and opens the
 * picture-upload modal, and any other kind submits the claim with true.
 */
package viewlisteners

import android.view.View
import androidx.appcompat.app.AppCompatActivity
import com.briraren.app.core.util.AndroidUtil
import com.briraren.app.ui.presentation.screens.createclaim.CreateClaimPresenter
import com.briraren.app.ui.presentation.screens.createclaim.CreateClaimViewProxy
import com.briraren.app.ui.presentation.screens.uploadpicturemodal.UploadPictureModalFragment

class CreateClaimClickListener(
    val proxy: CreateClaimViewProxy,
    val kind: Int
) : View.OnClickListener {

    override fun onClick(view: View) {
        when (kind) {
            0 -> {
                val iPresenter = proxy.presenter as CreateClaimPresenter
                AndroidUtil.hideKeyboard(iPresenter.activity)
                (iPresenter.activity as? AppCompatActivity)?.supportFragmentManager?.let {
                    // The modal is shown only when the activity is an AppCompatActivity, otherwise
                    // nothing opens; each click shows a new fragment under this tag.
                    UploadPictureModalFragment().show(it, "UPLOAD_PICTURE_MODAL")
                }
            }
            else -> (proxy.presenter as CreateClaimPresenter).submitClaim(true)
        }
    }
}
