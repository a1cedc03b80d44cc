/*
 * Sends and stores the user's rating of a help question. rateQuestion posts the rating through
 * QuestionService on the IO dispatcher. Only after that call returns does it save the rating
 * locally, under a key built from the question code, which getQuestionRating reads back. Either
 * way, it then hides navigation through the presenter and either refreshes the usefulness buttons
 * or hands the exception to the presenter.
 */
package com.briraren.app.ui.presentation.screens.helpquestion

import com.briraren.app.core.manager.ConfigurationLoader
import com.briraren.app.core.manager.UserManager
import com.briraren.app.core.model.QuestionRatingRequest
import com.briraren.app.core.net.RestServiceProvider
import com.briraren.app.core.net.request.QuestionService
import com.briraren.app.core.util.VPreference
import com.briraren.presentation.provider.BaseDataProvider
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.koin.core.qualifier.named

class HelpQuestionDataProvider : BaseDataProvider<HelpQuestionDef.IPresenter>(), HelpQuestionDef.IDataProvider {

    /**
     * Resolved on first access from the Koin scope with id environmentScope, which is created if
     * absent; restServiceProvider below comes from the same scope.
     */
    val configurationLoader: ConfigurationLoader by lazy {
        getKoin().getOrCreateScope("environmentScope", named("Environment")).get()
    }
    val userManager: UserManager by lazy {
        getKoin().getOrCreateScope("userScope", named("User")).get()
    }
    private val preferences: VPreference by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
        getKoin().get()
    }

    private val restServiceProvider: RestServiceProvider by lazy {
        getKoin().getOrCreateScope("environmentScope", named("Environment")).get()
    }

    /**
     * Returns 1 for useful, 0 for not useful, and -1 when no rating has been stored for this code.
     */
    fun getQuestionRating(questionCode: String): Int? {
        return preferences.preferences.getInt("rating_$questionCode", -1)
    }

    suspend fun rateQuestion(questionCode: String, rating: Boolean) {
        // If the request throws, control jumps to the catch branch, so nothing is written and
        // getQuestionRating keeps returning the earlier value.
        try {
            withContext(Dispatchers.IO) {
                val questionService =
                    restServiceProvider.getService(QuestionService::class.java)
                questionService.changeQuestionRating(questionCode, QuestionRatingRequest(rating))
            }
            // Example: rating true for code abc writes 1 under rating_abc; apply persists the
            // change asynchronously.
            preferences.preferences.edit()
                ?.putInt("rating_$questionCode", if (rating) 1 else 0)?.apply()
            // Runs after the write above, so the new rating is already stored when the usefulness
            // buttons are refreshed.
            val presenter = getPresenter() as HelpQuestionPresenter
            presenter.setNavigationVisible(false)
            (presenter.view as HelpQuestionViewProxy).updateUsefulnessButtons()
        } catch (exception: Exception) {
            val presenter = getPresenter() as HelpQuestionPresenter
            presenter.setNavigationVisible(false)
            presenter.handleError(exception)
        }
    }
}
