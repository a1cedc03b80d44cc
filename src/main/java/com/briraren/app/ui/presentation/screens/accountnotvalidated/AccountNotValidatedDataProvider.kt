/*
 * Supplies the account-not-validated presenter with data, and its only member is a user manager
 * fetched lazily from a Koin scope.
 */
package com.briraren.app.ui.presentation.screens.accountnotvalidated

import com.briraren.app.core.manager.UserManager
import com.briraren.presentation.provider.BaseDataProvider
import org.koin.core.qualifier.named

class AccountNotValidatedDataProvider : BaseDataProvider<AccountNotValidatedDef.IPresenter>() {

    // Resolved from the user scope on first access
    val userManager: UserManager by lazy {
        getKoin().getOrCreateScope("userScope", named("User")).get()
    }
}
