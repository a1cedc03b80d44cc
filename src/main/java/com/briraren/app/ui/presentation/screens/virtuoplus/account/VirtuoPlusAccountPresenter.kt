/*
 * Runs the subscription account screen. The constructor checks that the provider has a
 * subscription item and that subscription details were passed in. If both are present, it
 * subscribes to bus events and draws the screen; if not, it posts a BackPressRunnable to the main
 * handler. Each tap is logged to analytics, then opens a fragment through navigateTo. Payment,
 * refresh and card changes show the loader and ask the provider to reload; the answer comes back
 * through showSubscription or showError, which hide the loader. The current subscription is held
 * in userSubscription, and the bus subscriptions are cleared in onDestroyView.
 */
package com.briraren.app.ui.presentation.screens.virtuoplus.account

import accountcallbacks.BusEventConsumer
import androidx.core.os.bundleOf
import androidx.lifecycle.LifecycleCoroutineScope
import com.briraren.app.core.bus.RxBus
import com.briraren.app.core.manager.AnalyticsEvent
import com.briraren.app.core.manager.AnalyticsLoggerAnnotation
import com.briraren.app.core.manager.AnalyticsManager
import com.briraren.app.core.model.server.CreditCard
import com.briraren.app.core.model.server.Init
import com.briraren.app.core.model.server.SubscriptionInvoicesResponse
import com.briraren.app.core.model.server.UserSubscription
import com.briraren.app.core.util.ThreadHelper
import com.briraren.app.ui.presentation.presenter.Base3DSPaymentPresenter
import com.briraren.app.ui.presentation.screens.helpquestion.HelpQuestionFragment
import com.briraren.app.ui.presentation.screens.listcreditcards.ListCreditCardsFragment
import com.briraren.app.ui.presentation.screens.virtuoplus.cancelsubscription.VirtuoPlusCancelSubscriptionFragment
import com.briraren.app.ui.presentation.screens.virtuoplus.invoicelist.VirtuoPlusInvoiceListFragment
import com.briraren.app.ui.presentation.screens.virtuoplus.noteligible.VirtuoPlusNotEligibleFragment
import com.briraren.app.ui.presentation.screens.virtuoplus.subscription.VirtuoPlusSubscriptionFragment
import io.reactivex.disposables.CompositeDisposable
import kotlinx.coroutines.CoroutineScope
import org.koin.core.component.get
import org.koin.core.component.inject
import org.koin.core.qualifier.StringQualifier
import uicallbacks.BackPressRunnable

@AnalyticsLoggerAnnotation(tag = "Virtuo Plus account")
class VirtuoPlusAccountPresenter(
    provider: VirtuoPlusAccountDataProvider,
    view: VirtuoPlusAccountViewProxy,
    private val scope: LifecycleCoroutineScope,
    subscriptionDetails: UserSubscription?,
    private val invoicesResponse: SubscriptionInvoicesResponse?,
) : Base3DSPaymentPresenter<VirtuoPlusAccountDataProvider, VirtuoPlusAccountViewProxy>(provider, view),
    VirtuoPlusAccountDef.IPresenter {

    /**
     * Holds the two bus subscriptions made in init. They are cleared in onDestroyView, so events
     * no longer reach this presenter after its view is gone.
     */
    private val disposables = CompositeDisposable()
    private val rxBus: RxBus by inject()
    /**
     * Built on first use from a named Koin scope, which is created if it does not exist yet. rxBus
     * comes from the default injection instead.
     */
    val analyticsManager: AnalyticsManager by lazy {
        getKoin().getOrCreateScope("environmentScope", StringQualifier("Environment")).get<AnalyticsManager>()
    }
    /**
     * Assigned only in the first init branch, then replaced by showSubscription. In the else
     * branch it stays unset, so any method that reads it would throw
     * UninitializedPropertyAccessException.
     */
    private lateinit var userSubscription: UserSubscription

    override val coroutineScope: CoroutineScope
        get() = scope

    init {
        // Both the provider's subscription item and the passed details are required. Otherwise
        // nothing is drawn and the runnable is posted, so it runs on a later main-loop pass, after
        // the constructor has returned.
        if (provider.getSubscriptionItem() != null && subscriptionDetails != null) {
            disposables.add(rxBus.events.subscribe(BusEventConsumer(this, provider)))
            // A card picked on the card list (ChangeVirtuoPlusCard mode) becomes the subscription's card
            disposables.add(rxBus.events.subscribe { if (it is CreditCard) { showLoading(true); provider.updateCreditCard(it) } })
            userSubscription = subscriptionDetails
            renderSubscription()
        } else {
            get<ThreadHelper>().mainHandler.post(BackPressRunnable(this))
        }
    }

    /**
     * Draws nothing while the provider has no subscription item. Only the first invoice is passed
     * on, or null when the response or its list is missing or empty.
     */
    fun renderSubscription() {
        provider.getSubscriptionItem()?.let {
            view.showSubscriptionDetails(
                provider.getQuestions(),
                provider.getSubscriptionLabel(userSubscription),
                it.benefits,
                userSubscription,
                invoicesResponse?.invoices()?.firstOrNull()
            )
        }
    }

    override fun setLoading(state: Boolean) {
        this.showLoading(state)
    }

    /**
     * Opens the invoice list, not a card screen, and hands it the whole invoices response as an
     * argument.
     */
    override fun onCreditCardClicked() {
        navigateTo(
            VirtuoPlusInvoiceListFragment().apply {
                arguments = bundleOf(
                    "param_subscription_invoice_response" to invoicesResponse
                )
            }, false, true
        )
    }

    /**
     * The question code is logged before the help screen opens. The theme id passed along may be
     * null.
     */
    override fun onQuestionClicked(question: Init.Question) {
        analyticsManager.track(
            AnalyticsEvent(
                "tap_virtuo_plus_account_question",
                params = bundleOf(
                    "question_code" to question.code
                )
            )
        )

        navigateTo(
            HelpQuestionFragment.newInstance(
                provider.getQuestionContextType(),
                question,
                true,
                provider.getQuestionTheme()?.id
            ), false, true
        )
    }

    override fun onCancelSubscriptionClicked() {
        // The start date is sent as text in yyyy-MM-dd form, for example 2023-04-07.
        analyticsManager.track(
            AnalyticsEvent(
                "tap_virtuo_plus_account_cancel",
                params = bundleOf(
                    "subscription_start" to userSubscription.startDate.toString("yyyy-MM-dd")
                )
            )
        )

        navigateTo(VirtuoPlusCancelSubscriptionFragment().apply {
            arguments = bundleOf("param_subscription_details" to userSubscription)
        }, false, true)
    }

    /**
     * Ends a loader started by onRefresh, onPaymentCompleted or a bus card update. It stores the
     * new subscription, redraws the screen and then logs success with the 3DS flag.
     */
    override fun showSubscription(newSubscriptionInfos: UserSubscription, is3DSsucceeded: Boolean) {
        showLoading(false)

        userSubscription = newSubscriptionInfos
        renderSubscription()
        analyticsManager.track(
            AnalyticsEvent(
                "virtuo_plus_account_success_payment",
                params = bundleOf(
                    "3ds" to is3DSsucceeded
                )
            )
        )
    }

    /**
     * With a null exception, this only hides the loader. The failure event is sent only when
     * trackEvent is true, and fromStripe is recorded under the "3ds" key.
     */
    override fun showError(exception: Throwable?, trackEvent: Boolean, fromStripe: Boolean) {
        showLoading(false)
        exception?.let { handleError(it) }
        if (trackEvent) {
            analyticsManager.track(
                AnalyticsEvent(
                    "virtuo_plus_account_failed_payment",
                    params = bundleOf(
                        "3ds" to fromStripe
                    )
                )
            )
        }
    }

    /**
     * The loader is hidden in both cases. Only a non-eligible result is logged, and then the
     * matching screen opens.
     */
    override fun onEligibilityChecked(isEligible: Boolean) {
        showLoading(false)
        if (!isEligible) {
            analyticsManager.track(AnalyticsEvent("virtuo_plus_not_eligible"))
        }
        navigateTo(if (isEligible) VirtuoPlusSubscriptionFragment() else VirtuoPlusNotEligibleFragment(), false, true)
    }

    /**
     * Every payment error reported here is handled and tracked as a failed 3DS payment.
     */
    override fun onPaymentError(exception: Exception) {
        showError(exception, true, true)
    }

    /** The 3DS payment path ends like a direct one. */
    override fun onPaymentComplete() = onPaymentCompleted()

    /** Reloads the subscription; the loader stays until showSubscription or showError. */
    override fun onRefresh() {
        showLoading(true)
        provider.reloadData()
    }

    override fun onPaymentCompleted() {
        // The subscribe event is sent only when an end date exists. benefits_ended is true only
        // for INACTIVE status.
        userSubscription.endDate()?.let {
            analyticsManager.track(
                AnalyticsEvent(
                    "virtuo_plus_account_subscribe",
                    params = bundleOf(
                        "benefit_end_date" to it.toString("yyyy-MM-dd"),
                        "benefits_ended" to (userSubscription.status() == UserSubscription.UserSubscriptionStatus.INACTIVE)
                    )
                )
            )
        }

        // Reloads exactly as onRefresh does, so the loader stays until the reload result arrives.
        showLoading(true)
        provider.reloadData()
    }

    /**
     * Unlike onRefresh, this does not show the loader before asking the provider to refresh.
     */
    override fun onRetryClicked(refreshReason: String?) {
        provider.refreshSubscription()
    }

    override fun updateCreditCard() {
        // Only FAILED_RENEWAL counts as a payment issue. The same flag goes both to analytics and
        // to the card-list mode.
        val hasPaymentIssues = userSubscription.status() == UserSubscription.UserSubscriptionStatus.FAILED_RENEWAL
        analyticsManager.track(
            AnalyticsEvent(
                "tap_virtuo_plus_account_change_payment",
                params = bundleOf(
                    "has_payment_issues" to hasPaymentIssues
                )
            )
        )

        // The card list opens in ChangeVirtuoPlusCard mode with the current card. A card picked
        // there comes back over rxBus to the handler set up in init.
        navigateTo(
            ListCreditCardsFragment.newInstance(
                ListCreditCardsFragment.ListCardMode.ChangeVirtuoPlusCard(
                    userSubscription.creditCard, hasPaymentIssues, false
                )
            ), false, true
        )
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // clear() cancels the subscriptions but leaves the container usable, unlike dispose().
        disposables.clear()
    }

    override fun getStringResource(id: Int): String = provider.getStringResource(id)
}
