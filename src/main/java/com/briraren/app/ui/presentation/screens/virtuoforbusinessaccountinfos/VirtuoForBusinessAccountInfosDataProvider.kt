/*
 * Gives the account screen's presenter the user manager, resolved lazily from the Koin scope
 * "userScope" with qualifier "User".
 */
package com.briraren.app.ui.presentation.screens.virtuoforbusinessaccountinfos

import com.briraren.app.core.manager.UserManager
import com.briraren.presentation.provider.BaseDataProvider
import org.koin.core.qualifier.named

class VirtuoForBusinessAccountInfosDataProvider :
    BaseDataProvider<VirtuoForBusinessAccountInfosDef.IPresenter>() {

        /**
         * Nothing is resolved until first read, so the scope is created or reused only then.
         */
        val userManager: UserManager by lazy {
            getKoin().getOrCreateScope("userScope", named("User")).get<UserManager>()
        }
}
