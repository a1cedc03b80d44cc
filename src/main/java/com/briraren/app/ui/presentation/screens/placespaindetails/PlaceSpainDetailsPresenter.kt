/*
 * Presenter for the PlaceSpainDetails screen; its only work is putting the account's street
 * address into the toolbar title when it is built.
 */
package com.briraren.app.ui.presentation.screens.placespaindetails

import com.briraren.app.core.manager.AnalyticsLoggerAnnotation
import com.briraren.app.core.manager.AsyncAnalyticsRetriever
import com.briraren.app.ui.presentation.presenter.BasePresenter

@AnalyticsLoggerAnnotation
class PlaceSpainDetailsPresenter(
    dataProvider: PlaceSpainDetailsProvider,
    viewProxy: PlaceSpainDetailsViewProxy
) : BasePresenter<PlaceSpainDetailsDef.IDataProvider, PlaceSpainDetailsViewProxy>(dataProvider, viewProxy), PlaceSpainDetailsDef.IPresenter, AsyncAnalyticsRetriever {
    /**
     * Reading accountManager.value here triggers the provider's lazy Koin lookup, so that scope
     * must be resolvable before the presenter is built.
     */
    init {
        viewProxy.binding.matToolbar.title = dataProvider.accountManager.value.streetAddress
    }

    override fun prepare() {
    }

    override fun fragmentContainerIdentifier() {
    }

    override fun analyticsEnabled() {
    }

    /**
     * Falls back to an empty name when no fragment is current.
     */
    override fun getScreenName(): String = (currentFragment?.javaClass?.name ?: "")
}
