/*
 * Runs when the Play update-info task completes and decides whether to start an in-app update or
 * move past the app-version step.
 */
package appupdatecheck

import com.briraren.app.ui.presentation.screens.keyconnectionissue.KeyConnectionIssuePresenter
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task
import com.google.android.play.core.appupdate.AppUpdateInfo
import com.google.android.play.core.install.model.UpdateAvailability

/** The app-version step: an available update is started; otherwise the next step is shown. */
class AppUpdateInfoHandler(private val presenter: KeyConnectionIssuePresenter) : OnCompleteListener<AppUpdateInfo> {
    override fun onComplete(task: Task<AppUpdateInfo>) {
        // A failed task gives null here, which falls through to next(), so an error in the check
        // never stops the flow.
        val info = if (task.isSuccessful) task.result else null
        if (info != null && info.updateAvailability() == UpdateAvailability.UPDATE_AVAILABLE) {
            presenter.startAppUpdate(info)
        } else {
            presenter.next()
        }
    }
}
