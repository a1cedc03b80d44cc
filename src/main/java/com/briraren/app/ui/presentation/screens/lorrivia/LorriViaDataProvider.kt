package com.briraren.app.ui.presentation.screens.lorrivia

import com.briraren.app.core.manager.ConfigurationLoader
import com.briraren.app.core.manager.Locations
import com.briraren.app.core.manager.SearchManager
import com.briraren.app.core.model.server.Parking
import com.briraren.app.core.util.CrashlyticsUtil
import com.briraren.presentation.provider.BaseDataProvider
import org.koin.core.qualifier.named

class LorriViaDataProvider : BaseDataProvider<LorriViaDef.IPresenter>(), LorriViaDef.IDataProvider {

    /**
     * All three dependencies come from the same "environmentScope" Koin scope, resolved on first
     * access and reused after that.
     */
    private val locations: Locations by lazy {
        getKoin().getOrCreateScope("environmentScope", named("Environment")).get<Locations>()
    }

    private val configurationLoader: ConfigurationLoader by lazy {
        getKoin().getOrCreateScope("environmentScope", named("Environment")).get<ConfigurationLoader>()
    }

    private val searchManagerLazy: SearchManager by lazy {
        getKoin().getOrCreateScope("environmentScope", named("Environment")).get<SearchManager>()
    }

    fun getSelectedParking(): Parking? {
        val searchManager = getSearchManager()
        // A confirmed location takes precedence over the selected one; the result is null unless
        // it is a selected station.
        val location = searchManager.confirmedLocation ?: searchManager.selectedLocation
        val station = location as? SearchManager.SearchLocation.SelectedStation
        return station?.parking
    }

    fun getSearchManager(): SearchManager {
        return searchManagerLazy
    }

    fun logLocations() {
        CrashlyticsUtil.log("selectedLocation=" + getSearchManager().selectedLocation)
        CrashlyticsUtil.log("confirmedLocation=" + getSearchManager().confirmedLocation)
    }
}
