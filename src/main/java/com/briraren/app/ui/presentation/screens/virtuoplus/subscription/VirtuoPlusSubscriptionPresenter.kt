/*
 * Drives the Virtuo Plus subscription screen. On creation it shows the subscription summary and
 * the selected card, then listens on the event bus for a newly chosen card. Each tap logs an
 * analytics event. A tap either opens the card, help or legal document screens, or submits the
 * subscription through the data provider. Payment outcomes come back through the overridden
 * callbacks, which clear loading, log errors or open the success screen. The bus subscription
 * lives until onDestroyView clears it.
 */
package com.briraren.app.ui.presentation.screens.virtuoplus.subscription

import androidx.core.os.bundleOf
import androidx.lifecycle.LifecycleCoroutineScope
import com.briraren.app.core.bus.RxBus
import com.briraren.app.core.manager.AnalyticsEvent
import com.briraren.app.core.manager.AnalyticsLoggerAnnotation
import com.briraren.app.core.manager.AnalyticsManager
import com.briraren.app.core.model.server.CreditCard
import com.briraren.app.core.model.server.Init
import com.briraren.app.ui.presentation.BottomBarable
import com.briraren.app.ui.presentation.presenter.Base3DSPaymentPresenter
import com.briraren.app.ui.presentation.screens.addcreditcard.AddCreditCardFragment
import com.briraren.app.ui.presentation.screens.listcreditcards.ListCreditCardsFragment
import com.briraren.app.ui.presentation.screens.pdfview.PdfViewFragment
import com.briraren.app.ui.presentation.screens.virtuoplus.subscriptionsuccess.VirtuoPlusSubscriptionSuccessFragment
import io.reactivex.disposables.CompositeDisposable
import kotlinx.coroutines.CoroutineScope
import org.koin.core.component.inject
import org.koin.core.qualifier.StringQualifier

@AnalyticsLoggerAnnotation(tag = "Virtuo Plus subscription")
class VirtuoPlusSubscriptionPresenter(
    provider: VirtuoPlusSubscriptionDataProvider,
    view: VirtuoPlusSubscriptionViewProxy,
    lifecycleCoroutineScope: LifecycleCoroutineScope,
) : Base3DSPaymentPresenter<VirtuoPlusSubscriptionDataProvider, VirtuoPlusSubscriptionViewProxy>(provider, view),
    VirtuoPlusSubscriptionDef.IPresenter {
    /**
     * Overrides coroutineScope with the lifecycle scope the fragment passes in.
     */
    override val coroutineScope: CoroutineScope = lifecycleCoroutineScope

    private val rxBus: RxBus by inject()

    // The analytics manager lives in the environment Koin scope
    private val analyticsManager: AnalyticsManager by lazy {
        // Because of lazy, the scope is looked up or created only on first access, and later calls
        // reuse the same manager.
        getKoin().getOrCreateScope("environmentScope", StringQualifier("Environment"))
            .get<AnalyticsManager>()
    }

    /**
     * Holds the bus subscription so onDestroyView can clear it.
     */
    private val disposables = CompositeDisposable()

    init {
        // Only CreditCard events are handled: each one replaces the provider's card and redraws
        // the card row. Other event types are ignored.
        disposables.add(
            rxBus.events.subscribe {
                if (it is CreditCard) {
                    provider.setCreditCard(it)
                    view.showCreditCard(it, provider.subscriptionName)
                }
            },
        )

        provider as VirtuoPlusSubscriptionDataProvider
        view as VirtuoPlusSubscriptionViewProxy
        // If the subscription item or its payment conditions are null, the summary shows a
        // duration of 0.
        view.showSubscriptionSummary(
            provider.subscriptionName,
            provider.getSubscriptionItem()?.paymentConditions?.duration ?: 0,
            provider.getSubscriptionLegalDocuments(),
        )
        // The first card shown comes from selectedCreditCard and may be null. Later changes arrive
        // through the bus handler above.
        view.showCreditCard(provider.selectedCreditCard, provider.subscriptionName)
    }

    /**
     * Runs the inherited handling first, then logs the error with debug set to true.
     */
    override fun onPaymentErrorWithMessage(exception: Exception, message: String) {
        super.onPaymentErrorWithMessage(exception, message)
        analyticsManager.logError(true)
    }

    /**
     * Does not call super. It clears loading, shows the exception through the one-argument
     * handleError, then logs the error with debug true.
     */
    override fun onPaymentError(exception: Exception) {
        setLoading(false)
        handleError(exception)
        analyticsManager.logError(true)
    }

    /**
     * Reached when the 3DS payment completes, so the subscription is reported as 3DS.
     */
    override fun onPaymentComplete() = onSubscriptionSuccess(true)

    /**
     * Does the same as setLoading: it updates both the presenter's loading state and the view's
     * loading indicator.
     */
    fun showPaymentLoading(isLoading: Boolean) {
        showLoading(isLoading)
        view.showLoading(isLoading)
    }

    override fun setLoading(isLoading: Boolean) {
        showLoading(isLoading)
        view.showLoading(isLoading)
    }

    /**
     * Clears loading and sends is3ds as the "3ds" extra. It then opens the success screen with
     * addToBackStack false.
     */
    override fun onSubscriptionSuccess(is3ds: Boolean) {
        setLoading(false)
        analyticsManager.trackEvent(
            AnalyticsEvent(
                name = "virtuo_plus_subscription_success",
                extra = bundleOf("3ds" to is3ds),
            ),
        )
        showFragment(
            VirtuoPlusSubscriptionSuccessFragment(),
            addToBackStack = false,
            animate = true,
        )
    }

    /**
     * Clearing disposes the bus subscription, so card events no longer reach a destroyed view.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        disposables.clear()
    }

    /** The toolbar help item opens the help tab. */
    override fun onHelpClicked() {
        selectBottomCategory(BottomBarable.Category.CONTACT)
    }

    override fun onConfirmClicked() {
        // Loading stays on until onSubscriptionSuccess, onPaymentError or handleError turns it
        // off.
        setLoading(true)

        // A null card counts as not business, so the event then reports false.
        val isBusiness = dataProvider.creditCard?.isBusiness == true
        analyticsManager.trackEvent(
            AnalyticsEvent(
                name = "tap_virtuo_plus_subscription_confirm",
                extra = bundleOf("is_business_card" to isBusiness),
            ),
        )

        dataProvider.submitSubscription()
    }

    override fun onChangeCardClicked() {
        analyticsManager.trackEvent(
            AnalyticsEvent(
                eventName = "tap_virtuo_plus_subscription_change_card",
            ),
        )
        // The card list opens in Virtuo Plus card selection mode with faceToFace set to true.
        showFragment(
            ListCreditCardsFragment.newInstance(
                listCardMode = ListCreditCardsFragment.ListCardMode.SelectVirtuoPlusCard(
                    faceToFace = true,
                ),
            ),
            addToBackStack = false,
            animate = true,
        )
    }

    override fun onAddCardClicked() {
        analyticsManager.trackEvent(
            AnalyticsEvent(
                eventName = "tap_virtuo_plus_subscription_add_card",
            ),
        )
        showFragment(
            AddCreditCardFragment.newInstanceWithCard(null),
            addToBackStack = false,
            animate = true,
        )
    }

    override fun onLegalDocumentClicked(item: Init.LegalDocumentItem) {
        // Opens the tapped document's url in the PDF viewer.
        showFragment(
            PdfViewFragment.newInstance(PdfViewFragment.PDFMode.LegalDocument(item.url)),
            addToBackStack = false,
            animate = true,
        )
    }

    /**
     * A null throwable skips showing the error, but the error is still logged with the given debug
     * flag.
     */
    override fun handleError(throwable: Throwable?, debug: Boolean) {
        setLoading(false)
        throwable?.let { handleError(it) }
        analyticsManager.logError(debug)
    }
}
