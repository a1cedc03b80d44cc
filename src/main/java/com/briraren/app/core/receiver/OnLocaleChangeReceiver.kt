/*
 * On a system locale change, schedules one InitLocaleUpdateWorker run through WorkManager that
 * waits for a connected network. The request asks for expedited execution and, when the app's
 * expedited quota is used up, is dropped instead of running as ordinary work. Broadcasts with any
 * other action are ignored.
 */
package com.briraren.app.core.receiver

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent

import androidx.work.Constraints
import androidx.work.NetworkType
import androidx.work.OneTimeWorkRequestBuilder
import androidx.work.OutOfQuotaPolicy
import androidx.work.WorkManager

import com.briraren.app.core.service.InitLocaleUpdateWorker

import org.koin.core.component.KoinComponent

class OnLocaleChangeReceiver : BroadcastReceiver(), KoinComponent {

    override fun onReceive(context: Context, intent: Intent) {
        if (Intent.ACTION_LOCALE_CHANGED != intent.action) return

        val request = OneTimeWorkRequestBuilder<InitLocaleUpdateWorker>()
            .setExpedited(OutOfQuotaPolicy.DROP_WORK_REQUEST)
            .setConstraints(
                Constraints.Builder()
                    .setRequiredNetworkType(NetworkType.CONNECTED)
                    .build()
            )
            .build()
        WorkManager.getInstance(context).enqueue(request)
    }
}
