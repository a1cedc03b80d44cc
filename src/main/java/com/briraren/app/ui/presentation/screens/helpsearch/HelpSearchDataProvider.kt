/*
 * Ranks the configured help questions against search text away from the main thread and hands the
 * best matches to the presenter. launchSearch moves the scoring to Dispatchers.Default, then
 * reports either the ranked list or an empty list if anything is thrown.
 */
package com.briraren.app.ui.presentation.screens.helpsearch

import com.briraren.app.core.manager.AsyncBookingSender
import com.briraren.app.core.manager.Bookings
import com.briraren.app.core.manager.ConfigurationLoader
import com.briraren.app.core.manager.UserManager
import com.briraren.app.core.model.server.Init
import com.briraren.app.core.util.HelpUtil
import com.briraren.app.ui.util.VirtuoEmphasizeText
import com.briraren.presentation.provider.BaseDataProvider
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.withContext
import org.koin.core.qualifier.named

class HelpSearchDataProvider : BaseDataProvider<HelpSearchDef.IPresenter>(), HelpSearchDef.IDataProvider {

    private var searchJob: Job? = null

    /**
     * Each dependency is looked up in its Koin scope on first access, and the scope is created if
     * it does not exist yet.
     */
    val configurationLoader by lazy {
        getKoin().getOrCreateScope("environmentScope", named("Environment")).get<ConfigurationLoader>()
    }
    private val userManager by lazy {
        getKoin().getOrCreateScope("userScope", named("User")).get<UserManager>()
    }
    val bookings by lazy {
        getKoin().getOrCreateScope("userScope", named("User")).get<Bookings>()
    }
    private val asyncBookingSender by lazy {
        getKoin().getOrCreateScope("userScope", named("User")).get<AsyncBookingSender>()
    }

    /**
     * Recomputed on every read rather than cached.
     */
    val questionContextType: Init.QuestionContextType
        get() = HelpUtil.getQuestionContext(userManager, bookings, asyncBookingSender)

    suspend fun launchSearch(queries: List<String>) {
        // Cancellation of the calling coroutine also lands in the catch, so the presenter gets an
        // empty list instead of the exception.
        try {
            val questions = withContext(Dispatchers.Default) {
                searchForQuestions(queries)
            }
            (presenter as HelpSearchPresenter).showQuestionResults(questions)
        } catch (e: Throwable) { // CancellationException extends Throwable
            (presenter as HelpSearchPresenter).showQuestionResults(emptyList())
        }
    }

    private fun searchForQuestions(queries: List<String>): List<Init.Question> {
        // Each query yields a score for every configured question on normalized text: 10 for a
        // keywords match, 6 for the label and 1 for the content, so one query gives at most 17.
        val resultMaps = queries.map { searchQuery ->
            val normalizedQuery = VirtuoEmphasizeText.normalizeForSearch(searchQuery)

            configurationLoader.questions.associate {
                var score = 0
                if (VirtuoEmphasizeText.normalizeForSearch(it.keywords).contains(normalizedQuery)) score += 10
                if (VirtuoEmphasizeText.normalizeForSearch(it.label).contains(normalizedQuery)) score += 6
                if (VirtuoEmphasizeText.normalizeForSearch(it.content).contains(normalizedQuery)) score += 1
                return@associate it to score
            }
        }
        val scores: MutableMap<Init.Question, Int> = HashMap()
        // Scores add up across queries; for example, one query matching a question's keywords and
        // another matching its label give 10 + 6 = 16.
        for (result in resultMaps) {
            for ((resultItem, score) in result) {
                scores[resultItem] = (scores[resultItem] ?: 0) + score
            }
        }
        val scoresSorted = scores.entries.sortedByDescending { it.value }
        // Questions totalling zero are dropped and at most seven remain, highest first; ties come
        // out in HashMap iteration order.
        return scoresSorted.filter { it.value > 0 }.map { it.key }.take(7)
    }
}
