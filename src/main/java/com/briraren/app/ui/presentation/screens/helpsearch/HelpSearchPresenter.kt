/*
 * Runs a help-center search screen. The platform spell checker's sentence suggestions add
 * lowercase words to queryWords, and any batch whose size matches queryWords starts a search
 * through the data provider in the lifecycle coroutine scope. Questions passed to
 * showQuestionResults become highlighted result rows, plus an optional contact-support row and a
 * header, which go to the view's adapter. Clicking a result logs analytics and opens that
 * question, while the support row or search CTA opens the contact dialog. The spell-checker
 * session opened in init is cancelled and closed in onDestroy.
 */
package com.briraren.app.ui.presentation.screens.helpsearch

import kotlinx.coroutines.launch
import com.briraren.app.core.util.DateUtil
import com.briraren.app.core.model.server.Booking
import com.briraren.app.core.manager.Locations
import android.content.Context
import android.view.textservice.SentenceSuggestionsInfo
import android.view.textservice.SpellCheckerSession
import android.view.textservice.SuggestionsInfo
import android.view.textservice.TextServicesManager
import androidx.core.content.ContextCompat
import androidx.core.os.bundleOf
import androidx.lifecycle.LifecycleCoroutineScope
import com.briraren.app.core.manager.AnalyticsEvent
import com.briraren.app.core.manager.AnalyticsLoggerAnnotation
import com.briraren.app.core.manager.AnalyticsManager
import com.briraren.app.core.model.server.Init
import com.briraren.app.core.util.AndroidUtil
import com.briraren.app.core.util.CrashlyticsUtil
import com.briraren.app.core.util.HelpUtil
import com.briraren.app.ui.activity.ContainerActivity
import com.briraren.app.ui.presentation.presenter.BasePresenter
import com.briraren.app.ui.presentation.screens.contact.ContactFragment
import com.briraren.app.ui.presentation.screens.endrentalverifypictures.SyveFenVerifyPicturesPresenter
import com.briraren.app.ui.presentation.screens.help.HelpCenterListItem
import com.briraren.app.ui.presentation.screens.help.HelpCenterResult
import com.briraren.app.ui.presentation.screens.help.HelpCenterSearchContactSupportItem
import com.briraren.app.ui.presentation.screens.help.HelpCenterSectionHeader
import com.briraren.app.ui.presentation.screens.helpquestion.HelpQuestionFragment
import com.briraren.app.ui.util.VirtuoEmphasizeText
import com.virtuo.customer.R
import kotlinx.coroutines.CoroutineScope
import org.koin.core.qualifier.named
import java.util.Locale

@AnalyticsLoggerAnnotation(tag = "Help Center Search")
class HelpSearchPresenter(
    provider: HelpSearchDataProvider,
    view: HelpSearchViewProxy,
    private val lifecycleCoroutineScope: LifecycleCoroutineScope,
    private val questionContext: Init.QuestionContextType
) : BasePresenter<HelpSearchDef.IDataProvider, HelpSearchDef.IView>(provider, view),
    HelpSearchDef.IPresenter, SpellCheckerSession.SpellCheckerSessionListener {

    // AnalyticsManager is resolved from the "Environment" Koin scope
    private val analyticsManager: AnalyticsManager by lazy {
        getKoin().getOrCreateScope("environmentScope", named("Environment")).get<AnalyticsManager>()
    }

    /**
     * Mutable search terms shared by suggestion handling, highlighting and search. Suggestions
     * only append to it, so it grows, and later size checks in onGetSentenceSuggestions compare
     * against the grown count.
     */
    val queryWords = ArrayList<String>()
    var spellCheckerSession: SpellCheckerSession? = null

    init {
        val tsm = context.getSystemService(Context.TEXT_SERVICES_MANAGER_SERVICE) as TextServicesManager
        // The session uses the user's spell-checker language settings (last argument true) and
        // reports back to this presenter. The field is nullable and only reached through safe
        // calls.
        spellCheckerSession = tsm.newSpellCheckerSession(null, Locale.getDefault(), this,true)
    }

    override val coroutineScope: CoroutineScope get() = lifecycleCoroutineScope

    /**
     * A batch is ignored, and no search runs, unless it has exactly one entry per query word.
     * Example: with queryWords ["helo"], one entry whose top suggestion is "Hello" appends
     * "hello", giving ["helo", "hello"], and then starts a search.
     */
    override fun onGetSentenceSuggestions(params: Array<out SentenceSuggestionsInfo>?) {
        if (params == null) return
        if (params.size != queryWords.size) return

        // Only the first SuggestionsInfo of each sentence and its top suggestion are considered.
        // Empty suggestions and words already in queryWords (compared in lowercase) are skipped,
        // so no duplicates are added.
        for (i in params.indices.filter { i ->
            params[i].suggestionsCount > 0
                    && params[i].getSuggestionsInfoAt(0).suggestionsCount > 0
                    && params[i].getSuggestionsInfoAt(0).getSuggestionAt(0).isNotEmpty()
                    && params[i].getSuggestionsInfoAt(0)
                .getSuggestionAt(0)
                .lowercase(java.util.Locale.ROOT) !in queryWords
        }) {
            val newWord = params[i].getSuggestionsInfoAt(0)
                .getSuggestionAt(0)
            queryWords.add(newWord.lowercase(java.util.Locale.ROOT))

        }

        // Runs after every accepted batch, even when no new word was added.
        launchSearch()

    }
    /**
     * Word-level results are ignored. Only sentence suggestions feed the query.
     */
    override fun onGetSuggestions(results: Array<out SuggestionsInfo>?) {}

    /**
     * Besides the type check, this hides the soft keyboard when the screen is full-screen.
     */
    override fun isSyveFenVerifyPictures(): Boolean {
        if (isFullScreen()) {
            AndroidUtil.hideKeyboard(activity)
        }
        return (this as Any) is SyveFenVerifyPicturesPresenter
    }

    override fun onDestroy() {
        super.onDestroy()

        // The pending request is cancelled before the session is closed. Nulling the field
        // afterwards turns any later safe call into a no-op.
        spellCheckerSession?.let {
            it.cancel()
            it.close()
        }

        spellCheckerSession = null
    }


    override fun onItemClick(helpCenterListItem: HelpCenterListItem) {
        if (isFullScreen()) {
            AndroidUtil.hideKeyboard(activity)
        }
        when (helpCenterListItem) {
            is HelpCenterResult -> {
                helpCenterListItem.question?.let { question ->
                    val questionID = question.code
                    // The analytics context comes from the provider's questionContextType, while
                    // the opened question gets the constructor's questionContext.
                    val context = (dataProvider as HelpSearchDataProvider).questionContextType.context
                    val message = "selct question from help search: $questionID"
                    CrashlyticsUtil.log(message)
                    analyticsManager.trackEvent(
                        AnalyticsEvent(
                            bundleOf(
                                "question" to questionID,
                                "context" to context
                            ),
                            "Click search result",
                            "Help_click_search_result",
                            questionID
                        )
                    )
                    addFragment(
                        HelpQuestionFragment.newInstance(
                            questionContext, question
                        ),
                        false
                    )
                }
            }
            is HelpCenterSearchContactSupportItem -> onSearchClick()
            else -> Unit
        }
    }

    /**
     * Example: two questions, non-empty queryWords and available contact options give a header,
     * result(first), result(not last), then a contact row. With no contact options, the second
     * result is flagged last instead. No results and no query words give an empty list without a
     * header.
     */
    fun showQuestionResults(questionResults: List<Init.Question>) {
        val provider = dataProvider as HelpSearchDataProvider

        val items: MutableList<HelpCenterListItem> = mutableListOf<HelpCenterListItem>().apply {
            addAll(questionResults.mapIndexed { index, question ->
                val query = VirtuoEmphasizeText.create(context = context).apply {
                    // Highlights the current query words inside the question label.
                    setSentence(question.label, this@HelpSearchPresenter.queryWords)
                    emphasisColor = R.color.phoenix_content_highlight
                    textColor = ContextCompat.getColor(context, R.color.phoenix_content_placeholder)
                }.run { buildSpannable() }
                HelpCenterResult(question,
                    query, index == 0, index == questionResults.size - 1 && HelpUtil.getContactOptions(
                        provider.questionContextType,
                        provider.configurationLoader,
                        HelpUtil.getRelevantBooking(provider.questionContextType, provider.bookings)
                    ).isNullOrEmpty())
            }
            )
            // The contact options are recomputed here with the same inputs as the last-row flag.
            // The support row is added only when options exist and at least one query word is
            // present.
            if (!HelpUtil.getContactOptions(
                    provider.questionContextType,
                    provider.configurationLoader,
                    HelpUtil.getRelevantBooking(provider.questionContextType, provider.bookings)
                ).isNullOrEmpty() && queryWords.isNotEmpty()) add(
                HelpCenterSearchContactSupportItem)

            // The header goes in at position 0 only if at least one row exists, so an empty search
            // shows nothing.
            if (isNotEmpty()) add(0, HelpCenterSectionHeader(context.getString(R.string.results)))
        }

        (view as HelpSearchViewProxy).adapter.submitList(items)
    }

    fun launchSearch()
    {
        // The live queryWords list itself is passed, not a copy, so later suggestions mutate the
        // list the provider holds.
        coroutineScope.launch { (dataProvider as HelpSearchDataProvider).launchSearch(queryWords) }
    }
    /**
     * Logs the CTA click, then opens the contact screen as a blurry dialog. It offers the contact
     * options for the booking HelpUtil picks for the current question context.
     */
    override fun onSearchClick() {

        //send to analytics the click on the cta need support
        CrashlyticsUtil.log("click on contact from help search")
        analyticsManager.trackEvent(
            AnalyticsEvent(
                "Need Help search button",
                "Help_need_help_search_button"
            )
        )

        val provider = dataProvider as HelpSearchDataProvider
        val contactFragment = ContactFragment.newInstance(
            HelpUtil.getContactOptions(
                provider.questionContextType,
                provider.configurationLoader,
                HelpUtil.getRelevantBooking(provider.questionContextType, provider.bookings)
            ),
            true,
            provider.questionContextType
        )
        showFragment(
            contactFragment,
            true,
            ContainerActivity.FragmentDisplayMode.DIALOG_BLURRY
        )
    }

    /** Closes this screen. */
    override fun onCloseClicked() {
        (activity as? androidx.fragment.app.FragmentActivity)?.supportFragmentManager?.popBackStack()
    }

    /**
     * Resolved lazily from the same Environment Koin scope as analyticsManager. Both lookups above
     * return an empty string when no parking matches the key.
     */
    private val locations: Locations by lazy {
        getKoin().getOrCreateScope("environmentScope", named("Environment")).get<Locations>()
    }

    /** The station picture of a booking row. */
    override fun getLocalizedText(key: String): String = locations.findParkingById(key)?.thumbImageUrl ?: ""

    /** The station name of a booking row. */
    override fun getLocalizedLabel(key: String): String = locations.findParkingById(key)?.name ?: ""

    /**
     * Formats start and end dates joined by " • ". Null results are dropped, so a single date
     * prints alone, and two nulls give an empty string.
     */
    override fun getBookingTitle(b: Booking): String =
        listOfNotNull(DateUtil.formatShortDate(b.startDate), DateUtil.formatShortDate(b.endDate)).joinToString(" • ")
}
