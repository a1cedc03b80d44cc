/*
 * Reacts to Play Core install state updates by closing the presenter's update dialog once the
 * download has finished; every other status, including downloading or failed, is ignored.
 */
package app.clicks.appupdate

import com.google.android.play.core.install.InstallState
import com.google.android.play.core.install.model.InstallStatus
import com.google.android.play.core.listener.StateUpdatedListener
import com.briraren.app.ui.presentation.screens.appupdate.AppUpdatePresenter

class AppUpdateStateListener(private val presenter: AppUpdatePresenter): StateUpdatedListener<InstallState> {

    override fun onStateUpdate(installState: InstallState) {
        if (installState.installStatus() == InstallStatus.DOWNLOADED) {
            // The update is downloaded, close the update dialog
            presenter.dialogFragment.dismiss()
        }
    }

}
