/*
 * Shows loading and refreshes data on the IO dispatcher, then clears loading and calls onDone.
 */
package com.briraren.app.core.manager

import com.briraren.app.ui.activity.ContainerActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun externalUrlManagerRefreshAndHandleLink(
    activity: ContainerActivity,
    onDone: () -> Unit
) {

    activity.setLoading(true)

    withContext(Dispatchers.IO) {
        
        externalUrlManagerRefreshData(activity)
        
    }

    // Refresh errors are caught inside externalUrlManagerRefreshData, so this still runs after a
    // failed refresh.
    activity.setLoading(false)
    onDone()

}
