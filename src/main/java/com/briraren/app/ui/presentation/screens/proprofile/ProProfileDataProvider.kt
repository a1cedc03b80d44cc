/*
 * Gives the pro profile screen its user, card and booking managers from Koin scopes, and deletes a
 * business card through the REST service. A successful removal reloads the card list into
 * CreditCards, then calls updateBottomBar(false) and refreshItems on the presenter. Any exception
 * calls updateBottomBar(false) and passes the error to handleError instead.
 */
package com.briraren.app.ui.presentation.screens.proprofile

import com.briraren.app.core.manager.Bookings
import com.briraren.app.core.manager.CreditCards
import com.briraren.app.core.manager.UserManager
import com.briraren.app.core.model.server.CreditCard
import com.briraren.app.core.model.server.User
import com.briraren.app.core.net.RestServiceProvider
import com.briraren.app.core.net.request.CreditCardService
import com.briraren.presentation.provider.BaseDataProvider
import org.koin.core.qualifier.named

class ProProfileDataProvider: BaseDataProvider<ProProfileDef.IPresenter>(), ProProfileDef.IDataProvider {

    /**
     * Resolved lazily on first use and creates the environment scope if it is absent. The three
     * managers below share the user scope.
     */
    private val restServiceProvider: RestServiceProvider by lazy { getKoin().getOrCreateScope("environmentScope", named("Environment")).get() }
    val userManager: UserManager by lazy { getKoin().getOrCreateScope("userScope", named("User")).get() }
    val creditCards: CreditCards by lazy { getKoin().getOrCreateScope("userScope", named("User")).get() }
    val bookings: Bookings by lazy { getKoin().getOrCreateScope("userScope", named("User")).get() }

    fun getBusinessAddress(): User.BusinessAddress {
        // Falls back to a default-constructed address when no user is loaded or the user has no
        // business address, so callers never get null.
        return userManager.user?.businessAddress ?: User.BusinessAddress()
    }
    
    suspend fun deleteBusinessProfile(card: CreditCard) {
        try {
            restServiceProvider.getService(CreditCardService::class.java).remove(card.id)
            // If list() returns null, the saved cards are left unchanged.
            restServiceProvider.getService(CreditCardService::class.java).list()?.let { creditCards.saveCards(it.creditcards) }
            val proPresenter = presenter as ProProfilePresenter
            proPresenter.updateBottomBar(false)
            proPresenter.refreshItems()
        } catch (e: Exception) {
            val proPresenter = presenter as ProProfilePresenter
            proPresenter.updateBottomBar(false)
            proPresenter.handleError(e)
        }
    }
}
