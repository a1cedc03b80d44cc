/*
 * Handles the result of an FCM token request. When the request succeeds with a non-null token, the
 * token is saved to the updater's preference. When the token is also non-blank, it is then sent
 * through updateWithFCMToken on an IO coroutine in the app scope.
 */
package com.briraren.app.core.push

import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task
import com.briraren.app.core.util.AppScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class FcmTokenCompleteListener(private val updater: FCMTokenUpdater) : OnCompleteListener<String> {

    override fun onComplete(task: Task<String>) {
        if (task.isSuccessful) {
            task.result.let {
                if (it != null) {
                    BaseVirtuoGcmListenerService.saveToken(updater.preference, it)

                    // A blank token is still saved above but is never sent to updateWithFCMToken.
                    if (it.isNotBlank()) {
                        AppScope.launch(Dispatchers.IO) {
                            updateWithFCMToken(updater, it)
                        }
                    }
                }
            }
        } else {
            task.exception
        }
    }
}
