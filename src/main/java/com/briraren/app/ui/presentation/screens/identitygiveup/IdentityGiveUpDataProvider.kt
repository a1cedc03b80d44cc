/*
 * Gives the give-up screen lazy access to three managers: IdentityManager from the Koin user
 * scope, and VoucherManager and CreateAccountManager from the environment scope.
 */
package com.briraren.app.ui.presentation.screens.identitygiveup

import com.briraren.app.core.manager.CreateAccountManager
import com.briraren.app.core.manager.IdentityManager
import com.briraren.app.core.manager.VoucherManager
import com.briraren.presentation.provider.BaseDataProvider
import org.koin.core.qualifier.named

class IdentityGiveUpDataProvider :
    BaseDataProvider<IdentityGiveUpDef.IPresenter>(),
    IdentityGiveUpDef.IDataProvider {

    val identityManager by lazy {
        getKoin().getOrCreateScope("userScope", named("User")).get<IdentityManager>()
    }
    /**
     * Both environment managers share one scope, looked up by id or created on first use.
     */
    val voucherManager by lazy {
        getKoin().getOrCreateScope("environmentScope", named("Environment")).get<VoucherManager>()
    }

    val createAccountManager by lazy {
        getKoin().getOrCreateScope("environmentScope", named("Environment")).get<CreateAccountManager>()
    }
}
