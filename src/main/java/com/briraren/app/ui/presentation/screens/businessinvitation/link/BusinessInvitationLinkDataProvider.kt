/*
 * Exposes the REST service provider and the user manager to the linking screen. Each is resolved
 * from a Koin scope on first access to value and reused afterwards.
 */
package com.briraren.app.ui.presentation.screens.businessinvitation.link

import com.briraren.app.core.manager.UserManager
import com.briraren.app.core.net.RestServiceProvider
import com.briraren.presentation.provider.BaseDataProvider
import org.koin.core.qualifier.named

/**
 * Provides data to the business invitation link screen.
 */
class BusinessInvitationLinkDataProvider :
        BaseDataProvider<BusinessInvitationLinkDef.IPresenter>(),
        BusinessInvitationLinkDef.IDataProvider {

    /**
     * getOrCreateScope returns the already open "environmentScope" if there is one, so this lookup
     * shares that scope with the presenter's analytics manager.
     */
    val restServiceProvider: Lazy<RestServiceProvider> = lazy {
        getKoin().getOrCreateScope("environmentScope",
            named("Environment")
        ).get()
    }

    val userManager: Lazy<UserManager> = lazy {
        getKoin().getOrCreateScope("userScope",
                                   named("User")).get()
    }
}
