/*
 * Broadcast receiver that enqueues DownloadRentalImageFolderWorker only for the
 * RETRY_RENTAL_IMAGE_DOWNLOAD action; a null intent or any other action does nothing.
 */
package com.briraren.app.core.service

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent

class DownloadRentalImageFolderBroadcastReceiver : BroadcastReceiver() {

    override fun onReceive(context: Context, intent: Intent?) {
        when (intent?.action) {
            "RETRY_RENTAL_IMAGE_DOWNLOAD" -> {
                DownloadRentalImageFolderWorker.enqueue(context)
            }
        }
    }

    companion object {
        const val REQUEST_CODE = 0
    }
}
