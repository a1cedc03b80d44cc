/*
 * Lazy initializer that fetches the async booking sender from the userScope Koin scope, creating
 * it under the User qualifier if needed.
 */
package com.briraren.app.ui.presentation.screens.damagesselectzone

import com.briraren.app.core.manager.AsyncBookingSender
import org.koin.core.component.KoinComponent
import org.koin.core.qualifier.named

class DamagesSelectZoneDataProviderAsyncBookingSenderProvider(private val component: KoinComponent) :
    () -> AsyncBookingSender? {

    override fun invoke(): AsyncBookingSender? =
        component.getKoin().getOrCreateScope("userScope", named("User")).get<AsyncBookingSender>()

}
