package com.briraren.app.core.util

import org.koin.core.component.KoinComponent
import org.koin.core.qualifier.named

/** Lazily resolves T from the "environmentScope" Koin scope (created on first use). */
inline fun <reified T : Any> KoinComponent.injectFromEnvironmentScope(): Lazy<T> =
    lazy { getKoin().getOrCreateScope("environmentScope", named("Environment")).get<T>() }

/** Lazily resolves T from the "userScope" Koin scope (created on first use). */
inline fun <reified T : Any> KoinComponent.injectFromUserScope(): Lazy<T> =
    lazy { getKoin().getOrCreateScope("userScope", named("User")).get<T>() }
