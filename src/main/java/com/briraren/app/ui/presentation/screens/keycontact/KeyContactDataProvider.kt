/*
 * Holds the booking for the key contact screen and lazily fetches the configuration loader from
 * the Koin environment scope, creating that scope on first access, so the presenter can read the
 * contact list.
 */
package com.briraren.app.ui.presentation.screens.keycontact

import com.briraren.app.core.manager.ConfigurationLoader
import com.briraren.app.core.manager.UserManager
import com.briraren.app.core.model.server.Booking
import com.briraren.presentation.provider.BaseDataProvider
import org.koin.core.qualifier.named

class KeyContactDataProvider(val booking: Booking) :
    BaseDataProvider<KeyContactDef.IPresenter>(), KeyContactDef.IDataProvider {

    val configurationLoader: ConfigurationLoader by lazy {
        getKoin().getOrCreateScope("environmentScope", named("Environment")).get()
    }
    private val userManager: UserManager by lazy {
        getKoin().getOrCreateScope("userScope", named("User")).get()
    }
}
