/*
 * Drives the help-center answer screen: on creation it copies the selected query and answer from
 * the shared view model into the view and colours the rating buttons from the stored rating. The
 * view proxy forwards taps here, and rating taps set viewModel.helpful before calling
 * submitRating. submitRating either records the usefulness event at once, when the stored rating
 * already matches, or saves the new rating in a coroutine. Back and close both leave through
 * onBackPressed, which pops to the help screen once a rating has been sent, and analytics events
 * go through a manager resolved lazily from Koin.
 */
package com.briraren.app.ui.presentation.screens.smarthelpcenter.answer

import android.view.MenuItem
import androidx.core.os.bundleOf
import androidx.fragment.app.FragmentActivity
import com.briraren.app.core.model.server.Init
import com.briraren.app.ui.presentation.screens.contact.ContactFragment
import com.briraren.app.ui.presentation.screens.smarthelpcenter.legalinfo.TalviZaCenterLegalInfoModalFragment
import com.briraren.app.ui.presentation.screens.smarthelpcenter.search.TalviZaCenterSearchFragment
import com.virtuo.customer.R
import androidx.lifecycle.LifecycleCoroutineScope
import com.briraren.app.core.manager.AnalyticsEvent
import com.briraren.app.core.manager.AnalyticsManager
import com.briraren.app.core.util.AndroidUtil
import com.briraren.app.core.util.safeLaunch
import com.briraren.app.ui.activity.ContainerActivity
import com.briraren.app.ui.presentation.presenter.BasePresenter
import com.briraren.app.ui.presentation.screens.endrentalverifypictures.SyveFenVerifyPicturesPresenter
import com.briraren.app.ui.presentation.screens.help.HelpFragment
import com.briraren.app.ui.presentation.screens.smarthelpcenter.TalviZaCenterViewModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import org.koin.core.qualifier.named

class TalviZaCenterAnswerPresenter(
    provider: TalviZaCenterAnswerDataProvider,
    view: TalviZaCenterAnswerViewProxy,
    val lifecycleCoroutineScope: LifecycleCoroutineScope,
    val viewModel: TalviZaCenterViewModel
) : BasePresenter<TalviZaCenterAnswerDef.IDataProvider, TalviZaCenterAnswerDef.IView>(
    provider,
    view
), TalviZaCenterAnswerDef.IPresenter {

    // resolved from the environment scope on first use
    private val analyticsManager: AnalyticsManager by lazy {
        getKoin().getOrCreateScope("environmentScope", named("Environment")).get<AnalyticsManager>()
    }

    /**
     * Sent as the isNative extra of the close event; nothing in this class changes it from true.
     */
    var isNative: Boolean = true

    /**
     * Runs once at construction, so the view shows the query and answer selected when the screen
     * opened, and a null query or answer shows as empty text.
     */
    init {
        with(viewModel) {
            view.binding.apply {
                answerTitle.text = selectedQuery.orEmpty()
                answerContent.text = selectedAnswer.orEmpty()
            }
            view.updateRatingButtons()
        }
    }

    override fun onBackPressed(): Boolean {
        // Tracked on every back press, including those that come from the toolbar close item
        // through handleOnMenuItemClick.
        analyticsManager.trackEvent(AnalyticsEvent("smart_help_center_answer_close", firebaseExtra = bundleOf("isNative" to isNative)))

        // hide keyboard
        if (isFullScreen()) {
            AndroidUtil.hideKeyboard(activity)
        }

        // do we have a rating submitted?
        if (viewModel.ratingSent) {
            (activity as? ContainerActivity)?.popBackStackTo(HelpFragment::class.java.name)
            return true
        }

        return (this as Any) is SyveFenVerifyPicturesPresenter
    }

    /** The toolbar close item leaves the answer as the back button does. */
    fun handleOnMenuItemClick(item: MenuItem): Boolean {
        if (item.itemId != R.id.action_close) return false
        activity.onBackPressed()
        return true
    }

    /** Tapping the search field goes back to the search screen, which sits under this answer. */
    fun launchTalviZaCenterSearch() {
        analyticsManager.trackEvent(AnalyticsEvent("smart_help_center_answer_new_search"))
        (activity as? ContainerActivity)?.popBackStackTo(TalviZaCenterSearchFragment::class.java.name)
    }

    /** "Powered by AI" opens the legal information sheet. */
    fun openPoweredByAi() {
        (activity as? FragmentActivity)?.let {
            TalviZaCenterLegalInfoModalFragment().show(it.supportFragmentManager, TalviZaCenterLegalInfoModalFragment::class.java.name)
        }
    }

    /** The customer service button opens the contact options for the current help context. */
    fun openFreshChat() {
        analyticsManager.trackEvent(AnalyticsEvent("smart_help_center_answer_contact"))
        // With no context type in the view model, the contact options open for the before-booking
        // context.
        val context = viewModel.questionContextType ?: Init.QuestionContextType.BEFORE_BOOKING
        showFragment(
            ContactFragment.newInstance(null, true, context),
            true,
            ContainerActivity.FragmentDisplayMode.DIALOG_BLURRY
        )
    }

    /**
     * Unlike onBackPressed, this hides the keyboard whether or not the screen is full screen.
     */
    override fun onStart() {
        // hide keyboard
        AndroidUtil.hideKeyboard(activity)
    }

    /**
     * True only when a context type is set, the provider has a non-empty answer list for it and
     * the user marked the answer as not helpful; helpful = null gives false even when answers
     * exist.
     */
    fun hasRelatedContent(): Boolean {
        val answerType = viewModel.questionContextType ?: return false
        val isHelpful: Boolean? = viewModel.helpful

        return (dataProvider as TalviZaCenterAnswerDataProvider).loadAnswers(answerType)
            ?.isNotEmpty() == true && isHelpful != null && !isHelpful
    }

    /**
     * Hands the fragment's lifecycle scope to the base presenter, so coroutines started on it are
     * cancelled when that lifecycle is destroyed.
     */
    override val coroutineScope: CoroutineScope get() {
        return lifecycleCoroutineScope
    }

    /**
     * A yes event is tracked only for helpful = true; both false and null track the no event. The
     * rating buttons are then recoloured from the stored rating.
     */
    fun onUsefulnessTracked() {
        setNavigationVisible(false)

        if (viewModel.helpful == true) {
            analyticsManager.trackEvent(AnalyticsEvent("smart_help_center_answer_useful_yes"))
        } else {
            analyticsManager.trackEvent(AnalyticsEvent("smart_help_center_answer_useful_no"))
        }

        (view as TalviZaCenterAnswerViewProxy).updateRatingButtons()
    }

    /**
     * Called right after a rating button sets viewModel.helpful; if helpful is still null, it
     * returns before any rating is read or saved.
     */
    fun submitRating() {
        setNavigationVisible(true)

        val helpful: Boolean = viewModel.helpful ?: return
        val provider = dataProvider as TalviZaCenterAnswerDataProvider
        val presenter = provider.presenter as TalviZaCenterAnswerPresenter

        // get rating for the current query
        val query = presenter.viewModel.selectedQuery.orEmpty()
        val answer = presenter.viewModel.selectedAnswer.orEmpty()
        // Stored ratings are 1 for helpful and 0 for not helpful, as the comparison below reads
        // them.
        val currentRating = provider.getRating(query)

        // A choice equal to the stored rating is only tracked, not saved again: helpful = true
        // with stored 1 goes this way, while helpful = true with stored 0 is saved through
        // updateRating.
        if ((helpful && currentRating == 1) || (!helpful && currentRating == 0)) {
            presenter.onUsefulnessTracked()
        } else {
            // The update runs on the fragment's lifecycle scope, so it is tied to the fragment's
            // lifecycle.
            // updateRating reports its own failures, so no error callback is needed.
            presenter.lifecycleCoroutineScope.safeLaunch(
                callback = { provider.updateRating(query, answer, helpful) },
                onError = null,
                context = Dispatchers.Main
            )
        }
    }
}
