/*
 * Returns a PermissionHelper from the Koin root scope, not from the environment scope the manager
 * providers use.
 */
package com.briraren.app.ui.presentation.screens.quanorel

import com.briraren.app.ui.util.PermissionHelper
import org.koin.core.component.KoinComponent

class PermissionHelperProvider(private val component: KoinComponent) : () -> PermissionHelper {

    override fun invoke(): PermissionHelper = component.getKoin().get()
}
