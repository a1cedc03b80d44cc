/*
 * Clears the loading state without refreshing anything, then calls onDone.
 */
package com.briraren.app.core.manager

import com.briraren.app.ui.activity.ContainerActivity

internal fun externalUrlManagerHandleLinkWithoutRefresh(
    activity: ContainerActivity,
    onDone: () -> Unit
) {
    activity.setLoading(false)
    
    onDone()

}
