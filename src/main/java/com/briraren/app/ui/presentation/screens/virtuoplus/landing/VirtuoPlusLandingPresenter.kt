/*
 * Drives the Virtuo Plus landing screen between its data provider and view proxy. Construction
 * fills the view from the provider's subscription item, or goes back when there is none. A
 * subscribe tap runs refreshContent: it either opens the profile tab or sets loading and asks the
 * provider to check eligibility. onEligibilityResult and onError clear that loading state again,
 * and onEligibilityResult navigates to the subscription or not-eligible screen. Question taps are
 * logged and open a help question screen.
 */
package com.briraren.app.ui.presentation.screens.virtuoplus.landing

import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.lifecycle.LifecycleCoroutineScope

import com.briraren.app.core.manager.AnalyticsEvent
import com.briraren.app.core.manager.AnalyticsLoggerAnnotation
import com.briraren.app.core.manager.AnalyticsManager
import com.briraren.app.core.model.server.Init
import com.briraren.app.ui.presentation.BottomBarable
import com.briraren.app.ui.presentation.presenter.BasePresenter
import com.briraren.app.ui.presentation.screens.zallara.ZallaRaPresenter
import com.briraren.app.ui.presentation.screens.helpquestion.HelpQuestionFragment
import com.briraren.app.ui.presentation.screens.virtuoplus.noteligible.VirtuoPlusNotEligibleFragment
import com.briraren.app.ui.presentation.screens.virtuoplus.subscription.VirtuoPlusSubscriptionFragment

import kotlinx.coroutines.CoroutineScope

import org.koin.core.qualifier.StringQualifier

/**
 * The presenter will display data from the active subscription item.
 */
@AnalyticsLoggerAnnotation(tag = "Virtuo Plus landing")
class VirtuoPlusLandingPresenter(
    provider: VirtuoPlusLandingDef.IDataProvider,
    view: VirtuoPlusLandingDef.IView,
    private val scope: LifecycleCoroutineScope
) : BasePresenter<VirtuoPlusLandingDef.IDataProvider, VirtuoPlusLandingDef.IView>(provider, view),
    VirtuoPlusLandingDef.IPresenter {
    
    /** resolved from the environment scope */
    private val analytics: AnalyticsManager by lazy {
        // Lazy, so the Koin lookup runs on the first analytics log; getOrCreateScope creates the
        // "environmentScope" scope if it does not exist yet.
        getKoin().getOrCreateScope("environmentScope", StringQualifier("Environment")).get<AnalyticsManager>()
    }
    
    init {
        /** fills the view with the subscription item, or leaves the screen when there is none */
        (provider as VirtuoPlusLandingDataProvider).apply {
            // showTag is true only when consumeDncDiscoverFlag() returns false; the view uses it
            // to show or hide the title chip.
            val showTag = consumeDncDiscoverFlag().not()
            getSubscriptionItem()?.let {
                view.showSummary(
                    showTag,
                    subscriptionPrice,
                    it.period.months,
                    it.benefits,
                    getQuestions()
                )
            } ?: run {
                // With no subscription item the view is never filled and the screen is left
                // straight away.
                activity.onBackPressed()
            }
        }
    }
    
    /**
     * Ends the loading state set by refreshContent; the analytics event is logged only for a
     * negative result, and navigation happens in both cases.
     */
    override fun onEligibilityResult(eligible: Boolean) {
        setLoading(false)
        if (eligible.not()) {
            analytics.log(AnalyticsEvent("virtuo_plus_not_eligible"))
        }
        navigateTo(
            getNextFragment(eligible),
            excludeCurrentFragment = false
        )
    }
    
    /** @see VirtuoPlusLandingDef.IView.setLoading */
    override fun setLoading(loading: Boolean) {
        // Keeps the base presenter's loading indicator and the view's subscribe button in step:
        // both are switched by the same flag.
        showLoading(loading)
        view.setLoading(loading)
    }
    
    /** get the next fragment destination depending on the eligibility result */
    private fun getNextFragment(eligibility: Boolean): Fragment {
        // true leads to the subscription screen, false to the not-eligible screen.
        return if (eligibility) {
            VirtuoPlusSubscriptionFragment()
        } else {
            VirtuoPlusNotEligibleFragment()
        }
    }
    
    /** @see VirtuoPlusLandingDef.IPresenter.close */
    override fun close() {
        activity.onBackPressed()
    }

    /** @see VirtuoPlusLandingDef.IPresenter.onCloseTapped */
    override fun onCloseTapped(): Boolean {
        // The close event is logged only while a subscription item exists.
        if (dataProvider.getSubscriptionItem() != null) {
            analytics.log(AnalyticsEvent("tap_virtuo_plus_landing_close"))
        }
        
        return (this as Any) is ZallaRaPresenter
    }

    /** @see VirtuoPlusLandingDef.IPresenter.formatMileage */
    override fun formatMileage(mileage: Int): String = dataProvider.formatMileage(mileage)

    /** @see VirtuoPlusLandingDef.IPresenter.showQuestion */
    override fun showQuestion(question: Init.Question) {
        // The question code is sent as the "question_code" parameter before the help question
        // screen is opened with the provider's question context.
        analytics.log(
            AnalyticsEvent(
                "tap_virtuo_plus_landing_question",
                params = bundleOf("question_code" to question.code)
            )
        )
        
        navigateTo(
            HelpQuestionFragment.newInstance(
                questionContext = dataProvider.getQuestionContextType(),
                question = question,
            ),
            excludeCurrentFragment = false,
        )
    }

    /** A question row tap opens the question. */
    override fun onQuestionClicked(question: Init.Question) = showQuestion(question)

    /** The subscribe button runs the eligibility check (see refreshContent). */
    override fun onSubscribeClicked() = refreshContent()

    /** @see VirtuoPlusLandingDef.IPresenter.refreshContent */
    override fun refreshContent() {
        analytics.log(AnalyticsEvent("tap_virtuo_plus_landing_subscribe"))
        // Only an eligible user starts the check; loading stays on until onEligibilityResult or
        // onError calls setLoading(false).
        if (dataProvider.isUserEligible()) {
            setLoading(true)
            dataProvider.checkEligibilityStatus()
        } else {
            openCategory(BottomBarable.Category.PROFILE)
        }
    }

    override fun onError(error: Throwable?) {
        setLoading(false)
        // A null error only clears the loading state and is not passed to handleError.
        error?.let { handleError(it) }
    }

    /** @see VirtuoPlusLandingDef.IPresenter.coroutineScope */
    override val coroutineScope: CoroutineScope get() = scope
}
