/*
 * Drives the help-question screen: the constructor resolves the question to show, either passed in
 * or looked up by code in the configuration, then fills the bound layout with its title, body,
 * feedback buttons, related questions and emergency link. Later user actions come back through the
 * view proxy into rateUsefulness and onItemClick, which log analytics and either store a new
 * rating or push another question screen. The question property set during init is the shared
 * state that onStart, rateUsefulness and the view's button styling all read afterwards.
 */
package com.briraren.app.ui.presentation.screens.helpquestion

import com.briraren.app.core.util.DateUtil
import com.briraren.app.core.model.server.Booking
import com.briraren.app.core.manager.Locations
import android.view.View
import androidx.core.os.bundleOf
import androidx.lifecycle.LifecycleCoroutineScope

import androidx.recyclerview.widget.LinearLayoutManager
import com.briraren.app.core.manager.AnalyticsEvent
import com.briraren.app.core.manager.AnalyticsLoggerAnnotation
import com.briraren.app.core.manager.AnalyticsManager
import com.briraren.app.core.model.server.Init
import com.briraren.app.core.util.CrashlyticsUtil
import com.briraren.app.ui.presentation.screens.help.HelpCenterListItem
import com.briraren.app.ui.presentation.screens.help.HelpCenterQuestion
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.koin.core.qualifier.named
import com.briraren.app.ui.presentation.presenter.BasePresenter

@AnalyticsLoggerAnnotation(tag = "Help Center Question")
class HelpQuestionPresenter(
    provider: HelpQuestionDataProvider,
    view: HelpQuestionViewProxy,
    lifecycleCoroutineScope: LifecycleCoroutineScope,
    questionParam: Init.Question?,
    questionCodeParam: String?,
    val questionContext: Init.QuestionContextType,
    val isBackHidden: Boolean,
    val title: String?,
) : BasePresenter<HelpQuestionDef.IDataProvider, HelpQuestionDef.IView>(provider, view), HelpQuestionDef.IPresenter {

    /**
     * Kept as a property so rateUsefulness can launch the rating call in this lifecycle-bound
     * scope.
     */
    val lifecycleCoroutineScope: LifecycleCoroutineScope = lifecycleCoroutineScope

    override val coroutineScope: CoroutineScope get() = lifecycleCoroutineScope

    /**
     * Mutable because init may replace a null parameter with the question found by code; it can
     * still end up null when no code matches.
     */
    var question: Init.Question? = questionParam

    // Resolved from the "environmentScope" Koin scope.
    private val analyticsManager: AnalyticsManager by lazy {
        getKoin().getOrCreateScope("environmentScope", named("Environment")).get<AnalyticsManager>()
    }

    init {
        if (questionParam == null) {
            // The first question whose code equals questionCodeParam wins; a null code matches
            // only a question whose code is null.
            this.question = provider.configurationLoader.questions
                .firstOrNull { it.code == questionCodeParam } // Find the question with the provided code.
            if (this.question == null) { // if we can't find it
                activity.onBackPressed() // go back
            }
        }

        // The rest of init reads through view.presenter and its data provider, so the text and
        // visibility below come from whatever question was resolved above, with empty strings when
        // it is null.
        val binding = view.binding
        val presenter = view.presenter as HelpQuestionPresenter
        binding.appBarLayout.setBackVisible(!presenter.isBackHidden)
        // An explicit title takes priority; otherwise the label of the FAQ whose code equals the
        // question's first theme is used, e.g. theme ["billing"] picks the FAQ coded "billing",
        // and an empty string is shown when nothing matches.
        binding.appBarLayout.setTitle(
            presenter.title
                ?: (presenter.dataProvider as HelpQuestionDataProvider).let { dataProvider ->
                    dataProvider.configurationLoader.faqs.firstOrNull { it.code == presenter.question?.theme?.firstOrNull().orEmpty() }?.label.orEmpty()
                }
        )
        binding.questionTitle.text = presenter.question?.label ?: ""
        binding.questionBody.text = presenter.question?.content ?: ""
        // Rating is offered only to logged-in users, so the buttons are styled from the stored
        // rating only in that case.
        val isUserConnected = (presenter.dataProvider as HelpQuestionDataProvider).userManager.isLoggedIn()
        binding.questionFeedbackGroup.visibility = if (isUserConnected) View.VISIBLE else View.GONE
        if (isUserConnected) {
            view.updateUsefulnessButtons()
        }
        // Related entries are question ids resolved against the configured questions; ids with no
        // matching question are dropped.
        val additionalQuestions = presenter.question?.related?.mapNotNull {
            (presenter.dataProvider as HelpQuestionDataProvider).let { dataProvider ->
                dataProvider.configurationLoader.questions.firstOrNull { question -> question.id == it }
            }
        }.orEmpty()
        if (additionalQuestions.isNotEmpty()) {
            // Flags mark section edges: with three items only index 0 is first and index 2 last,
            // and with a single item it is both.
            val questionsWithFlags = (additionalQuestions).mapIndexed { index, question ->
                HelpCenterQuestion(question, isFirstOfSection = index == 0, isLastOfSection = index == (additionalQuestions).size -1)
            }
            binding.recyclerView.layoutManager = LinearLayoutManager(view.context)
            view.HelpQuestionListAdapter(ArrayList(questionsWithFlags)).apply {
                binding.recyclerView.adapter = this
            }
        } else {
            // With no related questions the list, its background and its heading are all hidden
            // rather than left empty.
            binding.recyclerView.visibility = View.GONE
            binding.backgroundView.visibility = View.GONE
            binding.otherResponsesTextview.visibility = View.GONE
        }
        // The link shows only when the question's emergency map holds a non-empty entry for this
        // screen's context.
        binding.problemNotSolved.visibility = if (presenter.question?.emergency?.get(presenter.questionContext.context)?.isNotEmpty() == true) View.VISIBLE else View.GONE
    }

    override fun onStart() {
        // A missing question is logged with an empty code.
        val questionCode = question?.code ?: ""
        CrashlyticsUtil.log("question question: $questionCode")
        analyticsManager.logEvent(
            AnalyticsEvent(
                bundleOf("question" to questionCode),
                "Question",
                "Help_question",
                questionCode
            )
        )
    }

    override fun onItemClick(helpCenterListItem: HelpCenterListItem) {
        (helpCenterListItem as? HelpCenterQuestion)?.question?.let {
            // Only question items with a non-null question open a new question screen; other list
            // item types are ignored.
            addFragment(HelpQuestionFragment.newInstance(questionContext, it), false)
        }
    }

    fun rateUsefulness(useful: Boolean) {
        // Without a resolved question nothing is logged or stored.
        val questionCode = question?.code ?: return
        val context = questionContext.context
        CrashlyticsUtil.log("rate question usefulness: $questionCode $useful")
        analyticsManager.logEvent(
            AnalyticsEvent(
                bundleOf("question" to questionCode, "context" to context, "answer" to (if (useful) "Yes" else "No")),
                "Answer usefullness",
                "Help_answer_usefullness",
                if (useful) "Yes" else "No"
            )
        )
        // The stored rating uses 1 for useful and 0 for not useful; repeating the stored answer
        // (stored 1, tapping useful) hides navigation again and only restyles the buttons, while
        // any other case, including no stored rating, sends the new rating asynchronously on the
        // main dispatcher.
        setNavigationVisible(true)
        (dataProvider as HelpQuestionDataProvider).let { provider ->
            val currentRate = provider.getQuestionRating(questionCode)
            // Same answer as the stored one: only refresh the buttons.
            if ((currentRate == 1 && useful) || (!useful && currentRate == 0)) {
                val presenter = provider.presenter as HelpQuestionPresenter
                presenter.setNavigationVisible(false)
                (presenter.view as HelpQuestionViewProxy).updateUsefulnessButtons()
            } else {
                val presenter = provider.presenter as HelpQuestionPresenter
                presenter.lifecycleCoroutineScope.launch(Dispatchers.Main) {
                    provider.rateQuestion(questionCode, useful)
                }
            }
        }
    }

    /**
     * Resolved lazily from the same environment scope as the analytics manager, on first lookup.
     */
    private val locations: Locations by lazy {
        getKoin().getOrCreateScope("environmentScope", named("Environment")).get<Locations>()
    }

    /** The station picture of a booking row. */
    override fun getLocalizedText(key: String): String = locations.findParkingById(key)?.thumbImageUrl ?: ""

    /** The station name of a booking row. */
    override fun getLocalizedLabel(key: String): String = locations.findParkingById(key)?.name ?: ""

    /**
     * Null dates are dropped, so a booking with only a start date shows just that date and one
     * with neither yields an empty string.
     */
    override fun getBookingTitle(b: Booking): String =
        listOfNotNull(DateUtil.formatShortDate(b.startDate), DateUtil.formatShortDate(b.endDate)).joinToString(" • ")
}
