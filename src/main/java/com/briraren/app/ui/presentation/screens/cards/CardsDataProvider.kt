/*
 * Gives the cards screen lazy access to two Koin-managed objects. The REST service provider comes
 * from the environment scope and the stored credit cards come from the user scope. Each is looked
 * up on first use and then reused.
 */
package com.briraren.app.ui.presentation.screens.cards

import com.briraren.app.core.manager.CreditCards
import com.briraren.app.core.net.RestServiceProvider
import com.briraren.presentation.provider.BaseDataProvider
import org.koin.core.qualifier.named

class CardsDataProvider :
        BaseDataProvider<CardsDef.IPresenter>(),
        CardsDef.IDataProvider {

    // Services
    val restServiceProvider: RestServiceProvider by lazy {
        getKoin().getOrCreateScope("environmentScope", named("Environment"))
                .get<RestServiceProvider>()
    }

    /**
     * Comes from "userScope" rather than the environment scope, and that scope is created if it is
     * absent.
     */
    val creditCards: CreditCards by lazy {
        getKoin().getOrCreateScope("userScope", named("User")).get<CreditCards>()
    }
}
