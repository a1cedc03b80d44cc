/*
 * Lazy initializer that fetches the analytics manager from the Koin scope with id
 * environmentScope, creating that scope under the Environment qualifier if it is absent.
 */
package com.briraren.app.ui.presentation.screens.damageslist

import com.briraren.app.core.manager.AnalyticsManager
import org.koin.core.component.KoinComponent
import org.koin.core.qualifier.named

class DamagesListPresenterAnalyticsProvider(private val component: KoinComponent) :
    () -> AnalyticsManager? {

        override fun invoke(): AnalyticsManager? =
            component.getKoin().getOrCreateScope("environmentScope", named("Environment")).get<AnalyticsManager>()

    }
