/*
 * Supplies CreditCards from the userScope Koin scope at call time, so no instance is held between
 * calls.
 */
package com.briraren.app.ui.presentation.screens.confirmbooking

import com.briraren.app.core.manager.CreditCards
import org.koin.core.component.KoinComponent
import org.koin.core.qualifier.named

class UserCreditCardsProvider(
    private val component: KoinComponent,
) : () -> CreditCards {
    override fun invoke() = component.getKoin().getOrCreateScope("userScope", named("User")).get<CreditCards>()
}
