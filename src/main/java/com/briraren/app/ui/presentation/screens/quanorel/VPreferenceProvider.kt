/*
 * Returns the VPreference from the Koin root scope each time it is invoked.
 */
package com.briraren.app.ui.presentation.screens.quanorel

import com.briraren.app.core.util.VPreference
import org.koin.core.component.KoinComponent

class VPreferenceProvider(private val component: KoinComponent) : () -> VPreference {

    override fun invoke(): VPreference = component.getKoin().get()
}
