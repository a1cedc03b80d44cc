/*
 * Presenter for the identity-country picker. It takes the code list from the data provider, shares
 * it with the view proxy, and attaches a fresh adapter and linear layout manager to the recycler
 * view. Closing through the button or the close menu item leads to back navigation on the
 * activity.
 */
package com.briraren.app.ui.presentation.screens.selectidcountry

import android.os.Handler
import android.view.MenuItem
import androidx.recyclerview.widget.LinearLayoutManager
import com.briraren.app.core.bus.RxBus
import com.briraren.app.core.manager.AnalyticsLoggerAnnotation
import com.briraren.app.core.manager.AsyncAnalyticsRetriever
import com.briraren.app.core.util.AndroidUtil
import com.briraren.app.ui.presentation.presenter.BasePresenter
import com.virtuo.customer.R
import org.koin.core.component.inject

@AnalyticsLoggerAnnotation
class SelectIdCountryPresenter(
    provider: SelectIdCountryDataProvider, view: SelectIdCountryViewProxy
) : BasePresenter<SelectIdCountryDef.IDataProvider, SelectIdCountryViewProxy>(provider, view),
    SelectIdCountryDef.IPresenter, AsyncAnalyticsRetriever {

    val rxBus : RxBus by inject()
    var countries = mutableListOf<String>()

    override fun onCloseButtonClick() {
        activity.onBackPressed()
    }

    /**
     * Falls back to an empty string when no fragment is current.
     */
    override fun getScreenName(): String = (currentFragment?.javaClass?.name ?: "")

    init {
        // Reading provider.countries here triggers its lazy build. The same list object is then
        // held by the provider, the presenter and the view proxy. The list must be assigned before
        // the adapter is attached below, because the view proxy's countries is lateinit and the
        // adapter reads it for its item count.
        countries = provider.countries
        view.countries = countries

        view.CountryAdapter().let {
            view.countryAdapter = it
            with(view) {
                binding.recyclerView.apply {
                    // The layout manager takes its context from the activity of the view proxy's
                    // presenter.
                    layoutManager = LinearLayoutManager((view.presenter as BasePresenter<*, *>).activity)
                    adapter = it
                }
            }
        }
    }

    override fun analyticsEnabled() {
        // no-op
    }

    override fun prepare() {
        // no-op
    }

    override fun fragmentContainerIdentifier() {
        // no-op
    }

    override fun onOptionsItemSelected(item: MenuItem?): Boolean {
        when (item?.itemId) {
            R.id.action_close -> {
                activity?.let {
                    AndroidUtil.hideKeyboard(it)
                    // Back navigation runs 200 ms after the keyboard is hidden. If the activity is
                    // null, nothing happens.
                    Handler().postDelayed({
                        it.onBackPressed()
                    }, 200)
                }
            }
        }
        // Returns false for every item, including the close action.
        return false
    }
}
