/*
 * Supplier of VoucherManager that resolves it from the environmentScope Koin scope at call time,
 * so it is fetched only when needed.
 */
package com.briraren.app.ui.presentation.screens.confirmbooking

import com.briraren.app.core.manager.VoucherManager
import org.koin.core.component.KoinComponent
import org.koin.core.qualifier.named

class EnvironmentVoucherManagerProvider(
    private val component: KoinComponent,
) : () -> VoucherManager {
    override fun invoke() = component.getKoin().getOrCreateScope("environmentScope", named("Environment"))
        .get<VoucherManager>()
}
