package com.briraren.app.ui.presentation.screens.smarthelpcenter.search

import androidx.core.view.isGone
import androidx.core.view.isVisible
import com.briraren.app.core.model.TalviZaCenterRequest
import com.briraren.app.core.net.RestServiceProvider
import com.briraren.app.core.net.findApiException
import com.briraren.app.core.net.request.TalviZaCenterService
import com.briraren.app.core.util.isNetworkError
import com.briraren.app.ui.presentation.screens.smarthelpcenter.answer.TalviZaCenterAnswerFragment
import com.briraren.presentation.provider.BaseDataProvider
import com.virtuo.customer.R
import org.koin.core.qualifier.named

class TalviZaCenterSearchDataProvider : BaseDataProvider<TalviZaCenterSearchDef.IPresenter>(), TalviZaCenterSearchDef.IDataProvider {

    /**
     * Resolved from the Koin environment scope on first use; the scope is created if it does not
     * exist yet.
     */
    private val restServiceProvider: RestServiceProvider by lazy {
        getKoin()
            .getOrCreateScope("environmentScope", named("Environment"))
            .get<RestServiceProvider>()
    }

    /**
     * Sends the typed question to the AI to allow it to process it and find the answer to the question.
     * Then, let the presenter call the view to display the AI answer screen if no error has happened.
     */
    suspend fun sendSearch(query: String, previousSearch: PreviousSearchesAdapterItem.PreviousSearch) {
        // The presenter must be a TalviZaCenterSearchPresenter, or the cast throws. If the
        // network call fails, nothing below runs: no search is saved and the view is left
        // unchanged.
        with(presenter as TalviZaCenterSearchPresenter) {
            // The question is sent together with the locale identifier string from resources.
            val answer = this.context.getString(R.string.locale_identifier).let {
                restServiceProvider.getService(TalviZaCenterService::class.java)
                    .sendQuestionToAI(TalviZaCenterRequest(query, it))
            } ?: throw IllegalStateException("Empty answer for the help center question")
            // The search is saved only with its answer filled in, after the call succeeds.
            viewModel.savePreviousSearch(
                previousSearch.copy(answer = answer.answer)
            )
            // Set before the answer screen is added, so the value is stored by the time that
            // fragment is created.
            viewModel.selectedAnswer = answer.answer

            (view as TalviZaCenterSearchViewProxy).apply {
                setLoading(isLoading = false)
                binding.previousQueries.isVisible = true
            }

            addFragment(TalviZaCenterAnswerFragment(), false)
        }
    }

    /**
     * Responsible for displaying error message screen
     */
    fun showSearchError(throwable: Exception) {
        with(presenter as TalviZaCenterSearchPresenter) {
            val viewProxy = view as TalviZaCenterSearchViewProxy

            viewProxy.setLoading(isLoading = false)
            // Network errors get the lost-connection text. Otherwise the API error's message is
            // used, falling back to a generic one.
            val message = when {
                throwable.isNetworkError() -> context.getString(R.string.help_center_search_lost_connection_ai)
                else -> throwable.findApiException()?.localizedMessage ?: context.getString(R.string.unexpected_error)
            }

            with(viewProxy.binding) {
                // The error state replaces the previous queries list; sendSearch shows the list
                // again on success.
                previousQueries.isGone = true
                errorState.isVisible = true
                errorMessage.text = message
            }
        }
    }
}
