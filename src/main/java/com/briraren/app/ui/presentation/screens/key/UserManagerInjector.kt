/*
 * Each invocation resolves a UserManager from the Koin scope userScope qualified User, creating
 * the scope only when no scope with that id exists.
 */
package com.briraren.app.ui.presentation.screens.key

import com.briraren.app.core.manager.UserManager
import org.koin.core.component.KoinComponent
import org.koin.core.qualifier.named

class UserManagerInjector(private val component: KoinComponent) : Function0<UserManager> {
override fun invoke(): UserManager = component.getKoin().getOrCreateScope("userScope", named("User")).get(
        qualifier = null,
        clazz = UserManager::class,
        parameters = null
)}
