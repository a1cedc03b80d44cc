/*
 * Narrows the country-selection list to the codes whose display name contains the query. Both
 * sides are normalized for search and compared ignoring case. The matching codes then replace the
 * view proxy's list, and the adapter is told to redraw.
 */
package app.ui.countryselect

import com.briraren.app.ui.presentation.screens.selectidcountry.SelectIdCountryPresenter
import com.briraren.app.ui.presentation.screens.selectidcountry.SelectIdCountryViewProxy
import com.briraren.app.ui.util.VirtuoEmphasizeText
import java.util.ArrayList
import java.util.Locale

internal class CountryFilterTask(private val viewProxy: SelectIdCountryViewProxy, private val query: String) : Runnable {
    override fun run() {
        val presenter: SelectIdCountryPresenter = viewProxy.presenter as SelectIdCountryPresenter
        val filteredCountries = presenter.countries.filter {
            // Locale("", code).displayCountry gives the country name in the device's default
            // locale, so "FR" is matched as "France" under an English locale.
            VirtuoEmphasizeText.normalizeForSearch(Locale("", it).displayCountry)
                .contains(VirtuoEmphasizeText.normalizeForSearch(query), true)
        }
        viewProxy.countries = ArrayList(filteredCountries)
        viewProxy.countryAdapter?.notifyDataSetChanged()
    }
}
