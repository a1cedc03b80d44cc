/*
 * Presenter for the no-invoice screen whose lifecycle hooks are all empty, so it only reports
 * analytics screen names.
 */
package com.briraren.app.ui.presentation.screens.businessbookingnoinvoice

import com.briraren.presentation.definition.Base
import com.briraren.app.core.manager.AnalyticsLoggerAnnotation
import com.briraren.app.core.manager.AsyncAnalyticsRetriever
import com.briraren.app.ui.presentation.presenter.BasePresenter

@AnalyticsLoggerAnnotation
class BusinessBookingNoInvoicePresenter (
    provider: BusinessBookingNoInvoiceDataProvider,
    view: BusinessBookingNoInvoiceViewProxy
) : BasePresenter<Base.IDataProvider, Base.IView>(provider, view), AsyncAnalyticsRetriever {

    override fun prepare() {
    }

    override fun fragmentContainerIdentifier() {
    }

    /**
     * Returns the current fragment's class name, so currentFragment must be set when this is
     * called or the !! throws.
     */
    override fun getScreenName(): String = currentFragment!!.javaClass.name

    override fun analyticsEnabled() {
    }
}
