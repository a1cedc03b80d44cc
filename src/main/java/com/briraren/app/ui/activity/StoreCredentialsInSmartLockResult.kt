/*
 * Reacts to a Smart Lock save status by starting its resolution on the activity, so the result
 * comes back there under the request code below.
 */
package com.briraren.app.ui.activity

import android.content.IntentSender
import com.briraren.app.core.util.CrashlyticsUtil
import com.google.android.gms.common.api.ResultCallback
import com.google.android.gms.common.api.Status

/** Result of a Smart Lock save: when the user must confirm, the confirmation is shown. */
class StoreCredentialsInSmartLockResult(private val activity: ContainerActivity) : ResultCallback<Status> {
    override fun onResult(status: Status) {
        // Nothing is asked of the user when the save succeeded or when no resolution exists.
        if (status.isSuccess || !status.hasResolution()) return
        try {
            status.startResolutionForResult(activity, REQUEST_CODE_SAVE_CREDENTIALS)
        } catch (e: IntentSender.SendIntentException) {
            CrashlyticsUtil.logException(e)
        }
    }

    companion object {
        const val REQUEST_CODE_SAVE_CREDENTIALS = 4242
    }
}
