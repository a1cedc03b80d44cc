/*
 * Reloads app configuration from the init web service and applies it through the
 * environment-scoped ConfigurationLoader.
 */
package com.briraren.app.core.manager

import com.briraren.app.core.net.RestServiceProvider
import com.briraren.app.core.net.request.InitService
import com.briraren.app.ui.activity.ContainerActivity
import org.koin.android.ext.android.getKoin
import org.koin.core.qualifier.named

internal suspend fun externalUrlManagerRefreshConfiguration(
    activity: ContainerActivity,
    restProvider: RestServiceProvider
) {
    
    val environmentScope = activity.getKoin().getOrCreateScope("environmentScope", named("Environment"))
    val configurationLoader: ConfigurationLoader = environmentScope.get()

    /**
     * Fetch configurations from web service
     */
    val newInit = restProvider.getService(InitService::class.java)
        .getWithHeaders(hashMapOf("header_no_cache" to "true"))
    // The request carries a header_no_cache entry set to "true". If the call throws, applyInit is
    // never reached and the current configuration stays.
    configurationLoader.applyInit(newInit, true)
}
