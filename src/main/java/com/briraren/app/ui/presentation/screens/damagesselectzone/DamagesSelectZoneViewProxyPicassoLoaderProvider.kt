/*
 * Lazy initializer that returns the PicassoLoader from the environmentScope Koin scope, opened
 * under the Environment qualifier if absent.
 */
package com.briraren.app.ui.presentation.screens.damagesselectzone

import com.briraren.app.ui.util.PicassoLoader
import org.koin.core.component.KoinComponent
import org.koin.core.qualifier.named

class DamagesSelectZoneViewProxyPicassoLoaderProvider(private val component: KoinComponent) :
    () -> PicassoLoader {

    override fun invoke(): PicassoLoader =
        component.getKoin().getOrCreateScope("environmentScope", named("Environment")).get<PicassoLoader>()

}
