/*
 * Backs the profile selection screen by resolving the user, search, card and location managers
 * lazily from Koin scopes, each on first use. searchForCars runs the search on the presenter's
 * coroutine scope and passes this provider as the search manager's result callback. Messages
 * raised during the search go straight to the presenter. Callers must set a search location first,
 * and the presenter must be a SelectProfileRevampPresenter.
 */
package com.briraren.app.ui.presentation.screens.selectprofilerevamp

import com.briraren.app.core.manager.CreditCards
import com.briraren.app.core.manager.Locations
import com.briraren.app.core.manager.SearchManager
import com.briraren.app.core.manager.SearchResultDataProviderInterface
import com.briraren.app.core.manager.UserManager
import com.briraren.app.core.model.server.User
import com.briraren.app.core.net.findAPIException
import com.briraren.app.core.util.isCancellation
import com.briraren.presentation.provider.BaseDataProvider
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.koin.core.qualifier.named

class SelectProfileRevampDataProvider : BaseDataProvider<SelectProfileRevampDef.IPresenter>(),
    SelectProfileRevampDef.IDataProvider, SearchResultDataProviderInterface {

    /**
     * User manager
     */
    private val userManager: UserManager by lazy { getKoin().getOrCreateScope("userScope", named("User")).get() }

    /**
     * Search manager
     */
    fun getSearchManager(): SearchManager = searchManager

    /**
     * The property's default getter has the same JVM signature as getSearchManager() above, so it
     * is renamed to avoid the clash.
     */
    @get:JvmName("searchManagerLazy")
    val searchManager by lazy { getKoin().getOrCreateScope("environmentScope", named("Environment")).get<SearchManager>() }

    private val creditCards by lazy { getKoin().getOrCreateScope("userScope", named("User")).get<CreditCards>() }
    private val locations by lazy { getKoin().getOrCreateScope("environmentScope", named("Environment")).get<Locations>() }

    override fun showMessage(message: String, keepOpen: Boolean, isAlert: Boolean) {
        presenter.showMessage(message, keepOpen, isAlert)
    }

    fun getCurrentUser(): User? {
        return userManager.user
    }

    /**
     * With no location set, it shows an empty message and returns. Otherwise it applies the
     * current location again and runs the search on the main dispatcher.
     */
    fun searchForCars() {
        val searchLocation = searchManager.searchLocation
        if (searchLocation == null) {
            presenter.showMessage("")
            return
        }

        searchManager.updateSearchLocation(searchLocation)

        (presenter as SelectProfileRevampPresenter).coroutineScope.launch(Dispatchers.Main) {
            try {
                searchManager.runSearch(this@SelectProfileRevampDataProvider)
            } catch (e: Exception) {
                // Shows the API error's message, or an empty string if no API error is found.
                // Whether the failure was a cancellation is passed as the second argument.
                presenter.showMessage(e.findAPIException()?.message.orEmpty(), e.isCancellation())
            }
        }
    }
}
