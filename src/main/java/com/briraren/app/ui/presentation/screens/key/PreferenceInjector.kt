/*
 * Resolves VPreference directly from Koin's root scope, so unlike the scoped injectors here it
 * neither opens nor needs a user or environment scope.
 */
package com.briraren.app.ui.presentation.screens.key

import com.briraren.app.core.util.VPreference
import org.koin.core.component.KoinComponent

class PreferenceInjector(private val component: KoinComponent) : Function0<VPreference> {
override fun invoke(): VPreference = component.getKoin().get(
        qualifier = null,
        clazz = VPreference::class,
        parameters = null
)}
