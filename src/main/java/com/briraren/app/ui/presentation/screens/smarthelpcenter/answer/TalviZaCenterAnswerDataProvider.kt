/*
 * Supplies the help-center answer screen with answers for a question context and handles
 * usefulness ratings. The configuration, bookings and REST provider are resolved lazily from Koin
 * scopes on first use, while the preferences are injected. A rating is sent to the server first
 * and then recorded locally as 1 or 0, under a key built from the query's hash. The presenter is
 * told only after both steps, and getRating reads the same key with -1 as the default.
 */
package com.briraren.app.ui.presentation.screens.smarthelpcenter.answer

import com.briraren.app.core.manager.Bookings
import com.briraren.app.core.manager.ConfigurationLoader
import com.briraren.app.core.model.TalviZaCenterRatingRequest
import com.briraren.app.core.model.server.Init
import com.briraren.app.core.net.RestServiceProvider
import com.briraren.app.core.net.request.TalviZaCenterService
import com.briraren.app.core.util.HelpUtil
import com.briraren.app.core.util.VPreference
import com.briraren.app.ui.presentation.presenter.BasePresenter
import com.briraren.presentation.provider.BaseDataProvider
import com.virtuo.customer.R

import org.koin.core.component.inject
import org.koin.core.qualifier.named

class TalviZaCenterAnswerDataProvider : BaseDataProvider<TalviZaCenterAnswerDef.IPresenter>(),
    TalviZaCenterAnswerDef.IDataProvider {

    /**
     * On first access this gets or creates the scope with id environmentScope; restServiceProvider
     * is resolved from the same scope.
     */
    private val configurationLoader: ConfigurationLoader by lazy {
        getKoin().getOrCreateScope("environmentScope", named("Environment")).get()
    }

    private val bookings: Bookings by lazy {
        getKoin().getOrCreateScope("userScope", named("User")).get()
    }

    private val vPreference: VPreference by inject()

    private val restServiceProvider: RestServiceProvider by lazy {
        getKoin().getOrCreateScope("environmentScope", named("Environment")).get()
    }

    /**
     * Retrieve the answers of a specific question context.
     */
    fun loadAnswers(questionContext: Init.QuestionContextType) =
        HelpUtil.getAnswers(questionContext, configurationLoader, HelpUtil.getBookingForContext(questionContext, bookings))

    /**
     * Read the locally stored usefulness status of an answer, -1 when it has not been rated.
     */
    fun getRating(query: String): Int? = vPreference.preferences.getInt("rating_param_${query.hashCode()}", -1)

    suspend fun updateRating(query: String, answer: String, helpful: Boolean) {
        try {
            // The presenter must be a BasePresenter with a non-null context; otherwise the
            // exception lands in the catch below.
            val body = TalviZaCenterRatingRequest(
                question = query,
                answer = answer,
                locale = (presenter as BasePresenter<*, *>).context!!.getString(R.string.locale_identifier),
                isUseful = helpful,
            )
            // If this call throws, nothing is stored locally and the presenter is not told of
            // success; it hides navigation and handles the error instead.
            restServiceProvider.getService(TalviZaCenterService::class.java).updateRating(body)

            // save locally that the usefulness has been tracked for this query
            vPreference.preferences
                .edit()
                .putInt("rating_param_${query.hashCode()}", if (helpful) 1 else 0)
                .apply()

            (presenter as TalviZaCenterAnswerPresenter).onUsefulnessTracked()
        } catch (exception: Exception) {
            (presenter as TalviZaCenterAnswerPresenter).setNavigationVisible(false)
            (presenter as TalviZaCenterAnswerPresenter).handleError(exception)
        }
    }
}
