/*
 * Each invocation resolves a PicassoLoader from the Koin scope environmentScope qualified
 * Environment, creating the scope only when no scope with this id exists.
 */
package com.briraren.app.ui.presentation.screens.key

import com.briraren.app.ui.util.PicassoLoader
import org.koin.core.component.KoinComponent
import org.koin.core.qualifier.named

class PicassoLoaderInjector(private val component: KoinComponent) : Function0<PicassoLoader> {
override fun invoke(): PicassoLoader = component.getKoin().getOrCreateScope("environmentScope", named("Environment")).get(
        qualifier = null,
        clazz = PicassoLoader::class,
        parameters = null
)}
