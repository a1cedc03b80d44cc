/*
 * Each call gets or creates the userScope Koin scope and returns the UserManager defined there.
 */
package com.briraren.app.ui.presentation.screens.confirmbooking

import com.briraren.app.core.manager.UserManager
import org.koin.core.component.KoinComponent
import org.koin.core.qualifier.named

class UserManagerProvider(
    private val component: KoinComponent,
) : () -> UserManager {
    override fun invoke() = component.getKoin().getOrCreateScope("userScope", named("User")).get<UserManager>()
}
