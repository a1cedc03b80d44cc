/*
 * Deferred lookup of PartnershipCodeManager: every call gets or creates the environmentScope Koin
 * scope and resolves the instance from it, failing if none is defined.
 */
package com.briraren.app.ui.presentation.screens.confirmbooking

import com.briraren.app.core.manager.PartnershipCodeManager
import org.koin.core.component.KoinComponent
import org.koin.core.qualifier.named

class EnvironmentPartnershipCodeManagerProvider(
    private val component: KoinComponent,
) : () -> PartnershipCodeManager {
    override fun invoke() = component.getKoin().getOrCreateScope("environmentScope", named("Environment"))
        .get<PartnershipCodeManager>()
}
