/*
 * Builds the ordered list of country codes offered for identity documents. It takes both managers
 * from the "userScope" Koin scope, which is created on first use if it is absent.
 */
package com.briraren.app.ui.presentation.screens.selectidcountry

import com.briraren.app.core.manager.IdentityManager
import com.briraren.app.core.manager.UserManager
import com.briraren.presentation.provider.BaseDataProvider
import org.koin.core.qualifier.named
import java.util.Locale

class SelectIdCountryDataProvider :
    BaseDataProvider<SelectIdCountryDef.IPresenter>(),
    SelectIdCountryDef.IDataProvider {

    val identityManager: IdentityManager by lazy {
        getKoin().getOrCreateScope("userScope", named("User")).get<IdentityManager>()
    }
    private val userManager: UserManager by lazy {
        getKoin().getOrCreateScope("userScope", named("User")).get<UserManager>()
    }

    /**
     * Computed once, on first read. Codes from idTypeCountries are kept only if they are contained
     * in countryNames. The user's own country goes first and the rest follow, sorted by display
     * name in the default locale. For example, codes [ES, DE, FR] with user country FR give [FR,
     * DE, ES] in English. With no user, or a user country not in the list, nothing is pinned.
     */
    val countries by lazy {
        mutableListOf<String>().apply {
            identityManager.idTypeCountries
                .map { it.countryCode }
                .filter { it in identityManager.countryNames }
                .let { countries ->
                    val userCountry = countries.find { it == userManager.user?.country }

                    if (userCountry != null)
                        add(userCountry)

                    // Drops every copy of the pinned code, so it appears only once.
                    countries.filter { it != userCountry }
                        .sortedBy { content -> Locale("", content).displayCountry }
                        .let { addAll(it) }
                }
        }
    }
}
