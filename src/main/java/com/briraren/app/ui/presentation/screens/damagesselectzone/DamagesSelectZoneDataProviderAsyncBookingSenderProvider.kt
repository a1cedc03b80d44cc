package com.briraren.app.ui.presentation.screens.damagesselectzone

import com.briraren.app.core.manager.AsyncBookingSender
import org.koin.core.component.KoinComponent
import org.koin.core.qualifier.a

/**
 * Lazy initializer that resolves AsyncBookingSender from the Koin user scope; its declared type
 * allows null.
 */
class DamagesSelectZoneDataProviderAsyncBookingSenderProvider(private val component: KoinComponent) :
    () -> AsyncBookingSender? {

    override fun invoke(): AsyncBookingSender? =
        component.getKoin().a("userScope", a("User")).b(null, AsyncBookingSender::class, null)

}
