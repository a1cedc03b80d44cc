/*
 * Supplies the invitation-success presenter with the signed-in user's manager from the Koin
 * "userScope". As soon as it is built, it clears the stored business invitation code held by the
 * account-creation manager in "environmentScope".
 */
package com.briraren.app.ui.presentation.screens.businessinvitation.success

import com.briraren.app.core.manager.CreateAccountManager
import com.briraren.app.core.manager.UserManager
import com.briraren.presentation.provider.BaseDataProvider
import org.koin.core.qualifier.named

class BusinessInvitationSuccessDataProvider :
    BaseDataProvider<BusinessInvitationSuccessDef.IPresenter>() {
    private val environmentManager: CreateAccountManager by lazy {
        getKoin().getOrCreateScope("environmentScope", named("Environment"))
            .get<CreateAccountManager>(CreateAccountManager::class, null, null)
    }
    val userManager: UserManager by lazy {
        getKoin().getOrCreateScope("userScope", named("User"))
            .get<UserManager>(UserManager::class, null, null)
    }

    init {
        // Touching environmentManager here forces its lazy Koin lookup at construction, so the
        // invitation code is consumed once this screen's provider exists.
        environmentManager.businessInvitationCode = null
    }
}
