/*
 * Reloads the user through the user-scoped UserManager, passing true, and caches the returned
 * user.
 */
package com.briraren.app.core.manager

import com.briraren.app.ui.activity.ContainerActivity
import org.koin.android.ext.android.getKoin
import org.koin.core.qualifier.named

internal suspend fun externalUrlManagerRefreshUser(
    activity: ContainerActivity
) {
    
    val userScope = activity.getKoin().getOrCreateScope("userScope", named("User"))
    val userManager: UserManager = userScope.get()
    
    val newUser = userManager.refreshUserSuspended(true)
    // If refreshUserSuspended throws, cacheUser is skipped.
    userManager.cacheUser(newUser)
}
