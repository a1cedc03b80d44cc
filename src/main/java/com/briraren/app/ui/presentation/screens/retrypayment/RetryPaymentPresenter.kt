/*
 * Drives the retry screen. On creation it clears the flexible setting of the environment-scoped
 * SearchManager and gives the view proxy the retry type so it can pick its texts. Confirming posts
 * either a payment or a warranty retry event on the shared RxBus, then leaves the screen half a
 * second later through the activity's back action.
 */
package com.briraren.app.ui.presentation.screens.retrypayment

import android.os.Handler
import com.briraren.app.core.bus.RxBus
import com.briraren.app.core.bus.event.RetryPaymentEvent
import com.briraren.app.core.bus.event.RetryWarrantyEvent
import com.briraren.app.core.manager.AnalyticsLoggerAnnotation
import com.briraren.app.core.manager.AsyncAnalyticsRetriever
import com.briraren.app.core.manager.SearchManager
import com.briraren.app.ui.presentation.presenter.BasePresenter
import org.koin.core.component.inject
import org.koin.core.qualifier.StringQualifier

@AnalyticsLoggerAnnotation
class RetryPaymentPresenter(
        provider: RetryPaymentDef.IDataProvider,
        view: RetryPaymentDef.IView
) : BasePresenter<RetryPaymentDef.IDataProvider, RetryPaymentDef.IView>(provider, view),
        RetryPaymentDef.IPresenter, AsyncAnalyticsRetriever {

    // SearchManager is resolved from the shared environment scope
    private val searchManager: SearchManager by lazy {
        // getOrCreateScope reuses the scope with this id if it exists, so this SearchManager is
        // the instance shared by other users of that scope.
        getKoin().getOrCreateScope("environmentScope", StringQualifier("Environment")).get<SearchManager>()
    }

    init {
        // Reading searchManager here triggers the lazy Koin lookup during construction.
        searchManager.flexible = null

        // The cast assumes the view is a RetryPaymentViewProxy; any other IView implementation
        // throws ClassCastException here.
        val retryType = provider.retryType
        (view as RetryPaymentViewProxy).bindRetryType(retryType)
    }

    /**
     * Resolved lazily from Koin on the first confirm.
     */
    private val rxBus: RxBus by inject()

    override fun goBack() {
        activity?.onBackPressed()
    }

    override fun confirm() {
        when (dataProvider.retryType) {
            RetryPaymentFragment.RetryType.PAYMENT -> rxBus.subject.onNext(RetryPaymentEvent())
            RetryPaymentFragment.RetryType.WARRANTY -> rxBus.subject.onNext(RetryWarrantyEvent())
        }
        // A Handler created with no argument uses the calling thread's looper, so confirm must run
        // on a looper thread such as the UI thread.
        Handler().postDelayed({ goBack() }, 500)
    }

}
