/*
 * Supplies the contact screen's data sources, each looked up lazily from a Koin scope on first
 * access: configuration from the environment scope, user and booking data from the user scope.
 */
package com.briraren.app.ui.presentation.screens.contact

import com.briraren.app.core.manager.Bookings
import com.briraren.app.core.manager.ConfigurationLoader
import com.briraren.app.core.manager.UserManager
import com.briraren.presentation.provider.BaseDataProvider
import org.koin.core.qualifier.named

class ContactDataProvider : BaseDataProvider<ContactDef.IPresenter>(), ContactDef.IDataProvider {

    val configurationLoader by lazy {
        getKoin().getOrCreateScope("environmentScope", named("Environment")).get<ConfigurationLoader>()
    }

    val userManager by lazy {
        getKoin().getOrCreateScope("userScope", named("User")).get<UserManager>()
    }

    /**
     * Uses the same scope id as userManager, so getOrCreateScope returns the existing user scope
     * instead of creating another.
     */
    val bookings by lazy {
        getKoin().getOrCreateScope("userScope", named("User")).get<Bookings>()
    }
}
