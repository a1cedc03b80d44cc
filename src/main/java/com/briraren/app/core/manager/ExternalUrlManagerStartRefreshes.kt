/*
 * Starts the three refreshes as async children of the given scope and returns their Deferreds
 * without waiting for them.
 */
package com.briraren.app.core.manager

import com.briraren.app.core.net.RestServiceProvider
import com.briraren.app.ui.activity.ContainerActivity
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.async

/**
 * The caller must await the list. Under a supervisor scope, as in externalUrlManagerRefreshData,
 * one failing refresh does not cancel the other two.
 */
internal fun externalUrlManagerStartRefreshes(
    scope: CoroutineScope,
    activity: ContainerActivity,
    restProvider: RestServiceProvider
): List<Deferred<Unit>> = listOf(

    scope.async { externalUrlManagerRefreshBookings(activity, restProvider) },
    scope.async { externalUrlManagerRefreshUser(activity) },
    scope.async { externalUrlManagerRefreshConfiguration(activity, restProvider) }

)
