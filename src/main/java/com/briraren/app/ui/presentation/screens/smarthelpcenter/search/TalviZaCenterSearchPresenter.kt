/*
 * Drives the search screen: a typed or tapped query is stored in the shared view model, saved as a
 * previous search with no answer, and sent through the data provider on the lifecycle scope on the
 * main dispatcher, with failures routed to the provider's error handler. The previous-searches
 * list is rebuilt from the view model when the presenter is built and again on each onStart.
 * Tapping a previous search that already has an answer opens the answer screen, and one without an
 * answer is searched again. Closing the screen clears the query, answer and context from the view
 * model. Analytics events go through a manager resolved lazily from a Koin scope.
 */
package com.briraren.app.ui.presentation.screens.smarthelpcenter.search

import kotlinx.coroutines.CoroutineScope

import android.view.MenuItem
import androidx.core.os.bundleOf
import androidx.lifecycle.LifecycleCoroutineScope
import com.briraren.app.core.manager.AnalyticsEvent
import com.briraren.app.core.manager.AnalyticsManager
import com.briraren.app.core.model.server.Init
import com.briraren.app.core.util.AndroidUtil
import com.briraren.app.core.util.safeLaunch
import com.briraren.app.ui.presentation.presenter.BasePresenter
import com.briraren.app.ui.presentation.screens.endrentalverifypictures.SyveFenVerifyPicturesPresenter
import com.briraren.app.ui.presentation.screens.smarthelpcenter.TalviZaCenterViewModel
import com.briraren.app.ui.presentation.screens.smarthelpcenter.answer.TalviZaCenterAnswerFragment
import kotlinx.coroutines.Dispatchers
import com.virtuo.customer.R
import org.koin.core.qualifier.named

class TalviZaCenterSearchPresenter(

    provider: TalviZaCenterSearchDataProvider,
    view: TalviZaCenterSearchViewProxy,
    private val lifecycleCoroutineScope: LifecycleCoroutineScope,
    val viewModel: TalviZaCenterViewModel,
    questionContext: Init.QuestionContextType
) : TalviZaCenterSearchDef.IPresenter, BasePresenter<TalviZaCenterSearchDef.IDataProvider, TalviZaCenterSearchDef.IView>(provider, view) {

    /**
     * Hands out the same lifecycle scope that search launches on.
     */
    override val coroutineScope: CoroutineScope get() = lifecycleCoroutineScope

    // --------------------------------------------------------------------------
    // region Variables
    // --------------------------------------------------------------------------

    // region remote
    // resolved from the "environmentScope" Koin scope
    val analyticsManager: AnalyticsManager by lazy {
        // getOrCreateScope creates the named scope if it does not exist yet, and lazy delays this
        // until the first tracked event.
        getKoin().getOrCreateScope("environmentScope", named("Environment")).get<AnalyticsManager>()
    }
    // endregion

    // region local
    var isNative: Boolean = true
    // endregion

    // endregion

    // --------------------------------------------------------------------------
    // region Life cycle
    // --------------------------------------------------------------------------

    init {
        // set the context in view model
        viewModel.questionContextType = questionContext
        // Fills the list as soon as the presenter exists, and onStart fills it again to pick up
        // searches saved in the meantime.
        updatePreviousSearches()
    }

    override fun onStart() {
        // populate view from view model
        (view as TalviZaCenterSearchViewProxy).let { viewProxy ->
            val searchText = viewModel.selectedQuery
            // Restores the query kept in the view model, so coming back from the answer screen
            // shows the same text.
            viewProxy.binding.searchEditText.apply {
                setText(searchText)
                searchText?.let { text ->
                    // place the cursor at the end of the text
                    setSelection(text.length)
                }
            }
            viewProxy.showKeyboard()
        }

        updatePreviousSearches()
    }

    // endregion

    // --------------------------------------------------------------------------
    // region Methods
    // --------------------------------------------------------------------------

    private fun updatePreviousSearches() {
        // Stays empty when nothing is saved, which clears the adapter. With three saved searches
        // it gets four items: a title with total 3, then three rows.
        val adapterItems = mutableListOf<PreviousSearchesAdapterItem>()
        this.let { presenter ->
            val activityPresenter = presenter as TalviZaCenterSearchPresenter
            // The cast always succeeds, because this is the presenter itself.
            val selected = activityPresenter.viewModel.getPreviousSearches()
            if (selected.isNotEmpty()) {
                adapterItems += PreviousSearchesAdapterItem.SectionTitle(
                    totalPreviousSearches = selected.size
                )

                adapterItems += selected.map {
                    PreviousSearchesAdapterItem.PreviousSearch(
                        query = it.query,
                        answer = it.answer
                    )
                }
            }
        }

        (view as TalviZaCenterSearchViewProxy).previousSearchesAdapter.submitList(adapterItems)
    }

    /** The query being typed, kept in the shared view model so the answer screen can read it. */
    inner class State {
        /**
         * Keeps no value of its own: reads and writes go straight to the view model.
         */
        var query: String?
            get() = viewModel.selectedQuery
            set(value) {
                viewModel.selectedQuery = value
            }
    }

    val state = State()

    /** The toolbar close item leaves the search as the back button does. */
    fun onMenuItemClicked(item: MenuItem): Boolean {
        // Returning false for any other item leaves it to other handlers.
        if (item.itemId != R.id.action_close) return false
        activity.onBackPressed()
        return true
    }

    /** The keyboard's action key sends the typed text; blank text sends nothing. */
    fun submitQuery(query: String) {
        // The text is trimmed first, so a query of only spaces is stored as empty and stops at the
        // next line, without hiding the keyboard or tracking an event.
        viewModel.selectedQuery = query.trim()
        if (viewModel.selectedQuery.isNullOrEmpty()) return
        AndroidUtil.hideKeyboard(activity)
        analyticsManager.trackEvent(AnalyticsEvent(eventName = "smart_help_center_search"))
        search()
    }

    /** The error state's retry button sends the same query again. */
    fun onRetryClicked() {
        search()
    }

    /**
     * Reads the query from the view model rather than taking it as a parameter, so a retry or a
     * tapped previous search sends whatever query is current.
     */
    fun search() {
        val searchText = viewModel.selectedQuery
        if (searchText.isNullOrEmpty()) return

        (view as TalviZaCenterSearchViewProxy).setLoading(true)
        // The search is saved with a null answer before the request starts.
        val currentPreviousSearch = PreviousSearchesAdapterItem.PreviousSearch(query = searchText, answer = null)
        this.viewModel.savePreviousSearch(currentPreviousSearch)
        // An exception from sendSearch goes to showSearchError and is not rethrown.
        this.lifecycleCoroutineScope.safeLaunch(
            callback = { (dataProvider as TalviZaCenterSearchDataProvider).sendSearch(searchText, currentPreviousSearch) },
            onError = { e -> (dataProvider as TalviZaCenterSearchDataProvider).showSearchError(e) },
            context = Dispatchers.Main
        )
    }

    // endregion

    // --------------------------------------------------------------------------
    // region IPresenter
    // --------------------------------------------------------------------------

    override fun isSyveFenVerifyPictures(): Boolean {
        analyticsManager.trackEvent(
            AnalyticsEvent(
                eventName = "smart_help_center_question_close",
                firebaseExtra = bundleOf(
                    "isNative" to isNative
                )
            )
        )
        // The keyboard is hidden only when isFullScreen reports true.
        if (isFullScreen()) {
            AndroidUtil.hideKeyboard(activity)
        }
        // Clearing the three shared fields lets the next opening of the help center start blank.
        viewModel.selectedQuery = null
        viewModel.selectedAnswer = null
        viewModel.questionContextType = null
        return this is SyveFenVerifyPicturesPresenter
    }

    override fun onPreviousSearchClicked(previousSearch: PreviousSearchesAdapterItem.PreviousSearch) {
        analyticsManager.trackEvent(AnalyticsEvent(eventName = "smart_help_center_previous_search"))
        viewModel.selectedQuery = previousSearch.query
        val answer = previousSearch.answer
        // A stored answer is shown without sending a new search.
        if (answer != null) {
            viewModel.selectedAnswer = answer
            showFragment(TalviZaCenterAnswerFragment(), false)
        } else {
            search()
        }
    }

    // endregion
}
