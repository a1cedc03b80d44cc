/*
 * Supplies VPreference by resolving it from Koin's root scope, with no named scope, unlike the
 * other injectors here.
 */
package com.briraren.app.ui.presentation.screens.endrentalplace

import com.briraren.app.core.util.VPreference

import org.koin.core.component.KoinComponent

internal class VPreferenceInjector(private val component: KoinComponent) : () -> VPreference {
    override fun invoke() = component.getKoin().get<VPreference>()
}
