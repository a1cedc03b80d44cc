package com.briraren.app.ui.presentation.screens.shortrentalwarning

import com.briraren.app.core.manager.SearchManager
import com.briraren.presentation.provider.BaseDataProvider
import org.koin.core.qualifier.named

/**
 * Provides the search manager from which the presenter reads the booked start and end dates.
 */
class ShortRentalWarningDataProvider() : BaseDataProvider<ShortRentalWarningDef.IPresenter>(){
    // Resolved from the environment scope rather than the root scope
    val searchManager: SearchManager by lazy {
        // Lazy, so the lookup happens on first access in the presenter's init. Koin reuses the
        // scope with this id if it exists and creates it otherwise.
        getKoin().getOrCreateScope("environmentScope", named("Environment")).get<SearchManager>()
    }
}
