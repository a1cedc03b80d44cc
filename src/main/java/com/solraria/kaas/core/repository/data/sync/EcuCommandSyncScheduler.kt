package com.solraria.kaas.core.repository.data.sync

import android.content.Context
import androidx.work.Constraints
import androidx.work.ExistingPeriodicWorkPolicy
import androidx.work.ExistingWorkPolicy
import androidx.work.NetworkType
import androidx.work.OneTimeWorkRequest
import androidx.work.PeriodicWorkRequest
import androidx.work.WorkManager
import androidx.work.impl.WorkManagerImpl
import com.solraria.kaas.core.repository.data.injection.ContextHolder
import com.solraria.kaas.core.repository.di.component.DiComponent
import com.solraria.kaas.core.repository.data.worker.SyncEcuCommandsWorker
import com.solraria.kaas.logging.Plop
import java.util.concurrent.TimeUnit
import javax.inject.Inject

/**
 * Each call replaces the unique work of the same name, so repeated calls never stack duplicate
 * sync jobs.
 */
class EcuCommandSyncScheduler {
    private var workManager: WorkManager? = null

    @Inject
    lateinit var context: Context

    /**
     * Injection must run first: reading the lateinit context before it is set throws.
     */
    init {
        context = ContextHolder().also { DiComponent.builder().inject(it) }.context
        workManager = WorkManagerImpl.getInstance(context)
    }

    fun schedulePeriodicSync() {
        Plop.d("Submitting the Ecu Command Synchronization Up Job")
        // Create a Constraints object that defines when the task should run
        val constraints = Constraints.Builder()
            .setRequiredNetworkType(NetworkType.CONNECTED)
            .build()

        // ...then create a PeriodicWorkRequest for the sync worker
        // 3 h flex interval in a 1 day repeat interval
        val workRequest = PeriodicWorkRequest.Builder(
                SyncEcuCommandsWorker::class.java,
                /*repeatInterval=*/
                1, TimeUnit.DAYS,
                /*flexInterval=*/
                3, TimeUnit.HOURS
            )
            .setConstraints(constraints)
            .setInitialDelay(12, TimeUnit.HOURS) // set initial delay 12 h
            .addTag("ECU_COMMAND_PERIODIC_SYNCHRONIZATION")
            .build()
        // REPLACE cancels any existing periodic job of this name and starts the schedule over,
        // including the 12 h initial delay.
        workManager?.enqueueUniquePeriodicWork(
            "ECU_COMMAND_PERIODIC_SYNCHRONIZATION",
            ExistingPeriodicWorkPolicy.REPLACE,
            workRequest
        )
    }

    fun runImmediateSync() {
        Plop.d("Running the Ecu Command Synchronization Up Job")
        // Create a Constraints object that defines when the task should run
        val constraints = Constraints.Builder()
            .setRequiredNetworkType(NetworkType.CONNECTED)
            .build()

        // ...then create a OneTimeWorkRequest for the sync worker
        val workRequest = OneTimeWorkRequest.Builder(SyncEcuCommandsWorker::class.java)
            .addTag("ECU_COMMAND_SYNCHRO_IMMEDIATE")
            .setConstraints(constraints)
            .build()
        // REPLACE drops a pending immediate run still waiting for network in favour of this one.
        workManager?.enqueueUniqueWork(
            "ECU_COMMAND_SYNCHRO_IMMEDIATE",
            ExistingWorkPolicy.REPLACE,
            workRequest
        )
    }
}
