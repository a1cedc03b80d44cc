/*
 * Runs the bookings, user and configuration refreshes at the same time and waits for all of them.
 * Any failure is logged instead of thrown.
 */
package com.briraren.app.core.manager

import com.briraren.app.core.net.RestServiceProvider
import com.briraren.app.core.util.VLog
import com.briraren.app.ui.activity.ContainerActivity
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.supervisorScope
import org.koin.android.ext.android.getKoin
import org.koin.core.qualifier.named

internal suspend fun externalUrlManagerRefreshData(
    activity: ContainerActivity
) {
    try {

        val environmentScope = activity.getKoin().getOrCreateScope("environmentScope", named("Environment"))
        val restProvider: RestServiceProvider = environmentScope.get()

        // supervisorScope returns only after every child finishes, and one failing child does not
        // cancel the others. awaitAll then rethrows the first stored failure, which the catch
        // logs.
        val deferred = supervisorScope {
            externalUrlManagerStartRefreshes(this, activity, restProvider)
        }

        deferred.awaitAll()
        
    } catch (e: Exception) {
        
        VLog.error(e, "Error when refreshing data")
    }
}
