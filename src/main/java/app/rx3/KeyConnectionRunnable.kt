/*
 * Checks shared preferences for a stored step key before reconnecting the key screen. When the key
 * is present, it first shows the connection-issue fragment.
 */
package app.rx3

import com.briraren.app.ui.activity.ContainerActivity
import com.briraren.app.ui.presentation.screens.key.KeyDataProvider
import com.briraren.app.ui.presentation.screens.key.KeyPresenter
import com.briraren.app.ui.presentation.screens.keyconnectionissue.KeyConnectionIssueFragment

class KeyConnectionRunnable(val presenter: KeyPresenter) : Runnable {
    override fun run() {
        // Only whether the key exists matters, not its value. Reconnect runs whether or not the
        // fragment was shown.
        if ((presenter.dataProvider as KeyDataProvider).preferencesValue.sharedPreferences.contains(
                "SHARED_PREFERENCES_STEP"
            )
        ) {
            (presenter.activity as ContainerActivity).showFragment(KeyConnectionIssueFragment())
        }
        (presenter.dataProvider as KeyDataProvider).reconnect()
    }
}
