/*
 * A JobScheduler job that drives AsyncProgrammer's sync in the background. Each run checks pending
 * uploads, then whether a sync is needed: those two branches finish asking for a reschedule, while
 * the last cancels the job by its id so it stops repeating.
 */
package com.briraren.app.core.service

import android.app.job.JobParameters
import android.app.job.JobScheduler
import android.app.job.JobService
import com.briraren.app.core.manager.AsyncProgrammer
import com.briraren.app.core.util.VLog
import org.koin.core.qualifier.named
import org.koin.java.KoinJavaComponent

class AsyncProgrammerService : JobService() {

    // Resolved lazily from the "userScope" Koin scope
    @JvmField
    val programmer: Lazy<AsyncProgrammer> = lazy {
        KoinJavaComponent.getKoin().getOrCreateScope("userScope", named("User")).get<AsyncProgrammer>()
    }

    fun getProgrammer() = programmer.value

    override fun onStartJob(params: JobParameters): Boolean {
        // Pending uploads are checked first, so syncNow is not called while uploads remain.
        when {
            getProgrammer().hasPendingUploads() -> {
                VLog.log("AsyncProgrammer already syncing, retry later")
                jobFinished(params, true)
            }
            getProgrammer().needsSync() -> {
                VLog.log("Sync needed and AsyncProgrammer not running, launch the sync")
                getProgrammer().syncNow()
                jobFinished(params, true)
            }
            else -> {
                VLog.log("AsyncProgrammer syncing finished")
                val jobScheduler = getSystemService(JOB_SCHEDULER_SERVICE) as JobScheduler
                jobScheduler.cancel(JobServiceUtil.getJobId(AsyncProgrammerService::class.java))
                jobFinished(params, false)
            }
        }
        // Every branch above already calls jobFinished, so returning true only reports the job as
        // started.
        return true
    }

    override fun onStopJob(params: JobParameters): Boolean = true
}
