/*
 * Runs the cancellation screen. On construction it asks the data provider for the subscription
 * item, then either fills the view with its benefits and the given subscription or leaves the
 * screen through back navigation. reload logs an analytics event, shows the loading state and asks
 * the data provider to cancel. showSubscription and onError are the two places here that clear
 * that loading state; showSubscription also moves to the account screen under the profile tab.
 */
package com.briraren.app.ui.presentation.screens.virtuoplus.cancelsubscription

import androidx.lifecycle.LifecycleCoroutineScope
import com.briraren.app.core.manager.AnalyticsEvent
import com.briraren.app.core.manager.AnalyticsLoggerAnnotation
import com.briraren.app.core.manager.AnalyticsManager
import com.briraren.app.core.model.server.SubscriptionInvoicesResponse
import com.briraren.app.core.model.server.UserSubscription
import com.briraren.app.ui.presentation.BottomBarable
import com.briraren.app.ui.presentation.presenter.BasePresenter
import com.briraren.app.ui.presentation.screens.virtuoplus.account.VirtuoPlusAccountFragment
import kotlinx.coroutines.CoroutineScope
import org.koin.core.qualifier.StringQualifier

@AnalyticsLoggerAnnotation(tag = "Virtuo Plus cancellation")
class VirtuoPlusCancelSubscriptionPresenter(
    dataProvider: VirtuoPlusCancelSubscriptionDef.IDataProvider,
    view: VirtuoPlusCancelSubscriptionDef.IView,
    val scope: LifecycleCoroutineScope,
    subscriptionDetails: UserSubscription?
) : BasePresenter<VirtuoPlusCancelSubscriptionDef.IDataProvider, VirtuoPlusCancelSubscriptionDef.IView>(
    dataProvider, view
), VirtuoPlusCancelSubscriptionDef.IPresenter {

    // Resolved from the environment scope rather than the root Koin scope
    private val analyticsManager: AnalyticsManager by lazy {
        // Because this is lazy, the scope lookup first happens on reload, which is its only use
        // here.
        getKoin().getOrCreateScope("environmentScope", StringQualifier("Environment")).get<AnalyticsManager>()
    }

    init {
        // Both casts tie this presenter to the concrete data provider and view proxy classes, so
        // any other implementation fails with ClassCastException during construction.
        val subscriptionItem =
            (dataProvider as VirtuoPlusCancelSubscriptionDataProvider).getSubscriptionItem()
        // With no item the screen backs out. With an item but a null subscription, the view stays
        // unbound and the screen remains open.
        if (subscriptionItem !== null) {
            subscriptionDetails?.let {
                (view as VirtuoPlusCancelSubscriptionViewProxy).bindCancellationDetails(
                    subscriptionItem.benefits,
                    subscriptionDetails
                )
            }
        } else {
            activity.onBackPressed()
        }
    }

    override val coroutineScope: CoroutineScope get() {
        return scope
    }

    override fun showSubscription(
        userSubscription: UserSubscription,
        subscriptionInvoicesResponse: SubscriptionInvoicesResponse?
    ) {
        showLoading(false)
        setBottomBarCategory(BottomBarable.Category.PROFILE)
        pushFragment(
            VirtuoPlusAccountFragment.newInstance(
                subscription = userSubscription,
                invoicesResponse = subscriptionInvoicesResponse
            ),
            excludeCurrentFragment = true,
        )
    }

    override fun formatMileage(mileage: Int): String {
        return dataProvider.formatMileage(mileage)
    }

    override fun reload() {
        analyticsManager.logEvent(AnalyticsEvent("virtuo_plus_cancellation_confirm"))
        showLoading(true)
        dataProvider.cancelSubscription()
    }

    override fun onError(throwable: Throwable?) {
        showLoading(false)
        // A null throwable only hides the loading state.
        throwable?.let { handleError(it) }
    }
}
