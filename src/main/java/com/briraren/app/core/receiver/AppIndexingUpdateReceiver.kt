/*
 * Listens for the Firebase App Indexing update broadcast and hands the work to
 * AppIndexingUpdateService through JobIntentService, always with job id 42 and an empty intent.
 */
package com.briraren.app.core.receiver

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent

import androidx.core.app.JobIntentService

import com.briraren.app.core.service.AppIndexingUpdateService

class AppIndexingUpdateReceiver : BroadcastReceiver() {
    override fun onReceive(context: Context?, intent: Intent?) {
        if (intent != null && "com.google.firebase.appindexing.UPDATE_INDEX" == intent.action) {
            JobIntentService.enqueueWork(context!!, AppIndexingUpdateService::class.java, 42, Intent())
        }
    }
}
