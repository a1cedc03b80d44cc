/*
 * Drives the rental credit screen. On creation it does one of three things: it shows a stored
 * partner-code redeem result, redeems a saved partner code over the network, or asks the provider
 * to load credits. It also reloads whenever an event arrives on the shared bus. Each page the
 * provider delivers goes through updateCredits, which merges it into the held creditStatus and
 * tells the view to show either the referral card or the credit list. onStart pushes inbox
 * messages to the view and records their ids as read, and onDestroy disposes the bus subscription
 * and unregisters the inbox handler.
 */
package com.briraren.app.ui.presentation.screens.credit

import kotlinx.coroutines.CoroutineScope
import androidx.core.content.edit
import androidx.core.os.bundleOf
import androidx.lifecycle.LifecycleCoroutineScope
import com.briraren.app.core.bus.RxBus
import com.briraren.app.core.manager.AnalyticsLoggerAnnotation
import com.briraren.app.core.manager.AnalyticsManager
import com.briraren.app.core.model.server.AllCreditStatus
import com.briraren.app.core.model.server.RedeemPartnershipResult
import com.briraren.app.core.net.findApiException
import com.briraren.app.core.net.request.PartnershipService
import com.briraren.app.core.util.PriceUtil
import com.briraren.app.ui.presentation.presenter.BasePresenter
import com.briraren.app.ui.presentation.presenter.showErrorBanner
import com.briraren.app.ui.presentation.screens.partnercreditredeemed.PartnerCreditRedeemedFragment
import com.leanplum.Leanplum
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers
import org.koin.core.component.inject
import org.koin.core.qualifier.named

@AnalyticsLoggerAnnotation("Rental Credit")
class CreditPresenter(
    provider: CreditDataProvider,
    view: CreditViewProxy,
    lifecycleCoroutineScope: LifecycleCoroutineScope,
) :
    BasePresenter<CreditDataProvider, CreditDef.IView>(provider, view), CreditDef.IPresenter {

    override val coroutineScope: LifecycleCoroutineScope = lifecycleCoroutineScope

    // Resolved from the "environmentScope" scope
    val analyticsManager: AnalyticsManager by lazy {
        // Built on first access, so the Koin scope is looked up, or created if absent, only when
        // something is first tracked.
        getKoin().getOrCreateScope("environmentScope", named("Environment")).get()
    }

    /**
     * Holds every credit received so far; it starts empty, and each updateCredits call merges the
     * new page into it.
     */
    private var creditStatus: AllCreditStatus = AllCreditStatus()
    /**
     * Holds the bus subscription so that onDestroy can dispose it.
     */
    private val disposables = CompositeDisposable()

    init {
        setNavigationVisible(true)

        // Rx Bus
        val bus: RxBus by inject()
        disposables.add(
            bus.subject.subscribe {
                // Reload the credits when an event is posted on the bus
                setNavigationVisible(true)
                provider.loadCredits()
            }
        )

        // Partnership code
        val redeemAfterLogin = provider.getPartnershipCodeManager().getRedeemResponse()
        if (redeemAfterLogin != null) {
            // Cleared before showing, so the same stored result is not shown again on the next
            // creation.
            provider.getPartnershipCodeManager().clearPartnerCodeResponse()
            // We already display redeem result, no need to display one more time : do not call provider.loadCredits()
            showRedeemResult(redeemAfterLogin)
        } else {
            val partnerCode = provider.getPartnershipCodeManager().preferences.sharedPreferences
                .getString("partnerCode", null)
            if (partnerCode != null) {
                // The request runs on the IO scheduler and its result arrives on the main thread;
                // both callbacks get the provider, and the error callback also gets the code.
                provider.restServiceProvider
                    .getService(PartnershipService::class.java)
                    .redeemAsObservable(partnerCode)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(
                        { RedeemCreditsSuccessCallback(provider)(it) },
                        { RedeemCreditsErrorCallback(provider, partnerCode)(it) }
                    )
            } else {
                // Everything else resume as usual
                provider.loadCredits()
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        disposables.dispose()
        provider.unregisterInboxHandler()
    }

    fun formatPrice(amount: Int, currency: String? = null): String {
        val resolvedCurrency = currency
            ?: if ((provider as CreditDataProvider).userManager.user?.country == "GB") "GBP" else "EUR"
        return PriceUtil.formatCurrency(
            amount,
            resolvedCurrency
        )
    }

    override fun updateCredits(creditsResult: AllCreditStatus) {
        // Reset visibility value
        setNavigationVisible(false)

        // Combine and filter out double entries
        creditStatus = AllCreditStatus(
            activeCredits = (creditsResult.activeCredits.filter {
                // Incoming credits whose id is already held are dropped, and the rest go in front
                // of the held list: held ids 1, 2 with incoming 2, 3 give 3, 1, 2.
                creditStatus.activeCredits.none { credit ->
                    credit.id == it.id
                }
            } + creditStatus.activeCredits),
            activeCreditsCount = creditsResult.activeCreditsCount,
            amount = creditsResult.amount,
            inactiveCredits = (creditsResult.inactiveCredits.filter {
                creditStatus.inactiveCredits.none { credit ->
                    credit.id == it.id
                }
            } + creditStatus.inactiveCredits),
            inactiveCreditsCount = creditsResult.inactiveCreditsCount
        )
        // Set view
        if (creditStatus.isEmpty() && (provider as CreditDataProvider).userManager.user?.canUseSponsorship == true) {
            val formattedSponsorshipAmount = PriceUtil.formatCurrency(
                (provider as CreditDataProvider).userManager.user?.sponsorshipAmount ?: 0,
                (provider as CreditDataProvider).userManager.user?.sponsorshipCurrency
            )
            this@CreditPresenter.view.showReferralView(formattedSponsorshipAmount)
        } else {
            this@CreditPresenter.view.hideReferralView(creditStatus)
        }
    }

    override fun showError(throwable: Throwable, error: Error) {
        setNavigationVisible(false)
        val apiError = throwable.findApiException()
        // When no API exception is found in the chain, the banner gets an empty string.
        showErrorBanner(apiError?.message.orEmpty())
    }

    override fun showRedeemResult(redeemResult: RedeemPartnershipResult) {
        setNavigationVisible(false)

        addFragment(PartnerCreditRedeemedFragment().apply {
            arguments = bundleOf(
                "param_credit_redeemed_result" to redeemResult
            )
        }, false)
    }

    // region Inbox

    override fun onStart() {
        val view = view
        val provider = provider as CreditDataProvider

        // Load inbox
        view.updateInbox(Leanplum.getInbox().allMessages())

        // Mark every inbox message as read
        val cachedItems = provider.preferences.sharedPreferences
            .getStringSet("leanplumReadItems", emptySet()) ?: emptySet()
        // The cached set and the current message ids are unioned, so ids stay recorded after their
        // messages leave the inbox, and repeated ids collapse.
        val readItems =
            cachedItems + Leanplum.getInbox().allMessages().map { it.getMessageId() }

        provider.preferences.sharedPreferences.edit {
            putStringSet("leanplumReadItems", readItems)
        }
    }

    // endregion
}
