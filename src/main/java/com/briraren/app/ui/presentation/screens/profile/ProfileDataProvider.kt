/*
 * Feeds the profile screen with user and credit-card data and pushes every change to the
 * ProfilePresenter. Its managers and services are resolved lazily from Koin's user and environment
 * scopes. The REST services are fetched from the environment's RestServiceProvider when the object
 * is built. Each reload path (the coroutine refresh task, the no-cache forceRefresh and the RxJava
 * personal-account activation) caches the fetched user in UserManager, publishes it through
 * userState.userFlow and then asks the presenter to rebuild its list. A Leanplum inbox handler is
 * registered in attachPresenter and removed in onDetach, so inbox changes also rebuild the list.
 */
package com.briraren.app.ui.presentation.screens.profile

import com.google.android.gms.internal.clearcut.ErrorLogger
import com.briraren.app.core.manager.ConfigurationLoader
import com.briraren.app.core.manager.CreditCards
import com.briraren.app.core.manager.UserManager
import com.briraren.app.core.model.server.Init
import com.briraren.app.core.model.server.User
import com.briraren.app.core.model.server.UserResult
import com.briraren.app.core.net.RestServiceProvider
import com.briraren.app.core.net.findAPIException
import com.briraren.app.core.net.request.CreditCardService
import com.briraren.app.core.net.request.UserService
import com.briraren.app.core.util.VPreference
import com.briraren.app.ui.presentation.presenter.BasePresenter
import com.briraren.app.ui.presentation.presenter.showSuccessBannerFromResource
import com.briraren.app.ui.presentation.screens.credit.VirtuoInboxChangedCallback
import com.briraren.presentation.provider.BaseDataProvider
import com.leanplum.Leanplum
import com.virtuo.customer.R
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import com.briraren.app.core.model.UserUpdateRequest
import com.briraren.app.ui.fragment.BaseFragment
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import org.koin.core.component.get
import org.koin.core.qualifier.named

class ProfileDataProvider : BaseDataProvider<ProfileDef.IPresenter>(), ProfileDef.IDataProvider {
    /**
     * Resolved on first use from the Koin scope with id "userScope", which is created there if it
     * does not exist yet.
     */
    private val userManager: UserManager
            by lazy { getKoin().getOrCreateScope("userScope", named("User")).get() }

    val creditCards: CreditCards
            by lazy { getKoin().getOrCreateScope("userScope", named("User")).get() }

    val configurationLoader: ConfigurationLoader
            by lazy { getKoin().getOrCreateScope("environmentScope", named("Environment")).get() }

    val preferences: VPreference
            by lazy { get() }

    private val restServiceProvider : RestServiceProvider
            by lazy { getKoin().getOrCreateScope("environmentScope", named("Environment")).get() }

    /**
     * Reading restServiceProvider here runs its lazy lookup during construction, so the
     * environment scope must be resolvable when this provider is created.
     */
    private val userService = restServiceProvider.getService(UserService::class.java)
    private val creditCardService = restServiceProvider.getService(CreditCardService::class.java)

    /**
     * Calls go through profilePresenter, so a presenter must already be attached; attachPresenter
     * registers this handler only after the superclass attach.
     */
    private val inboxChangedCallback = VirtuoInboxChangedCallback {
        profilePresenter.refreshList()
    }

    override fun onDetach() {
        // removing our custom InboxChangedHandler
        Leanplum.getInbox().removeChangedHandler(inboxChangedCallback)
    }

    override fun attachPresenter(presenter: BasePresenter<*, *>) {
        super<BaseDataProvider>.attachPresenter(presenter)

        // as soon as we attach a presenter, we want to get notified when the Leanplum inbox changes.
        Leanplum.getInbox().addChangedHandler(inboxChangedCallback)
    }

    /**
     * Finds the FAQ theme with code "validation", then the question in it with the given code;
     * returns null if the theme, its question set or the question is missing.
     */
    fun findValidationQuestion(questionCode: String): Init.Question? {
        val theme = configurationLoader.faqs.find { it.code == "validation" } ?: return null
        val questionsSet = configurationLoader.getQuestionsForTheme(theme) ?: return null

        return questionsSet.find { it.code == questionCode }
    }

    val user: User?
        get() = userManager.user

    /** The user as this screen last loaded it; the presenter rebuilds its list on each change. */
    inner class UserState {
        /**
         * Starts from the cached user at construction. As a StateFlow it only emits when a new
         * value differs from the current one by equals.
         */
        val userFlow = MutableStateFlow(userManager.user)
        val currentUser: User?
            get() = userFlow.value
    }

    val userState = UserState()

    /** What to do once the user has been updated: a screen to open and the message to show. */
    class UserEventConfiguration {
        // Opened and then cleared by activatePersoAccount after a successful reload.
        var fragmentToShow: BaseFragment? = null
        // Only the value "PERSO" makes activatePersoAccount show the success banner.
        var endMessageId: String? = null
        var forceDefaultLocation = false
    }

    val userEventConfiguration = UserEventConfiguration()

    /**
     * Holds the loop started by runPeriodicTask, so a later call or release() can cancel it.
     */
    private var periodicJob: Job? = null

    /** Runs the task of the given tag once. */
    suspend fun runSingleTask(tag: String) {
        // Any other tag does nothing. coroutineScope makes this call suspend until both launches
        // in refreshProfileTask have finished.
        if (tag == ProfileTask.RefreshProfileTask.TAG) coroutineScope { refreshProfileTask(this) }
    }

    /** Runs the task of the given tag now and then every REFRESH_PERIOD_MS until released or the scope ends. */
    suspend fun runPeriodicTask(tag: String) = coroutineScope {
        // A second call cancels the first loop, so only the latest tag keeps refreshing.
        periodicJob?.cancel()
        periodicJob = launch {
            // Each pass waits for the task, then sleeps, so passes start 300000 ms plus the task
            // time apart. Because coroutineScope waits for this child, runPeriodicTask only
            // returns once the loop is cancelled.
            while (isActive) {
                runSingleTask(tag)
                delay(REFRESH_PERIOD_MS)
            }
        }
    }

    fun release() {
        periodicJob?.cancel()
        periodicJob = null
    }

    /** Switches the account to a personal profile, then reloads the user. */
    fun updatePersoAccount() {
        // The request sets only the personal profile. Its single result goes to
        // activatePersoAccount, which reloads the user and updates the screen.
        val request = UserUpdateRequest.Builder().apply { setPersonalProfile() }.build()
        activatePersoAccount(userService.updateAsObservable(request).singleOrError())
    }

    /**
     * No-argument overload that delegates to updatePersoAccount.
     */
    fun activatePersoAccount() = updatePersoAccount()

    // Reloads the current user bypassing the cache, then refreshes the profile list
    fun forceRefresh(scope: CoroutineScope = profilePresenter.coroutineScope) {
        scope.launch {
            try {
                // The header_no_cache entry is sent so the current user is fetched fresh rather
                // than served from a cache.
                val response = userService.getCurrentSuspended(hashMapOf("header_no_cache" to "true"))
                userManager.cacheUser(response)
                // Reading back userManager.user rather than the response keeps the flow equal to
                // what the manager holds.
                userState.userFlow.value = userManager.user

                (profilePresenter.view as ProfileViewProxy).binding.swipeRefreshLayout.setRefreshing(false)
                profilePresenter.refreshList()
            } catch (throwable: Exception) {
                (profilePresenter.view as ProfileViewProxy).binding.swipeRefreshLayout.setRefreshing(false)
                // On failure the spinner is still stopped, navigation is hidden and the error is
                // passed to the presenter. The view must be a ProfileViewProxy, otherwise the cast
                // throws.
                profilePresenter.setNavigationVisible(false)
                profilePresenter.handleError(throwable)
            }
        }
    }

    // Refreshes the credit cards and the user
    fun refreshProfileTask(scope: CoroutineScope) {
        // The two launches run concurrently and fail independently, so a card failure does not
        // stop the user reload.
        scope.launch {
            try {
                val cardList = creditCardService.list()
                // A null response leaves the saved cards unchanged.
                cardList?.let { creditCards.saveCards(it.creditcards) }
            } catch (e: Exception) {
                // NOTE: Ignore API failures that are flagged as already handled.
                e.findAPIException()?.takeIf { !it.isHandled }?.let {
                    // Logged only when an API exception is found and not yet marked handled.
                    // Failures with no API exception are dropped without logging.
                    ErrorLogger.logError("Unable to refresh credit cards", e)
                }
            }
        }
        scope.launch {
            try {
                val user = userService.getCurrentSuspended()

                // Update local data
                userManager.cacheUser(user)
                userState.userFlow.value = userManager.user

                // Update profile list and displays
                profilePresenter.refreshList()

            } catch (throwable: Exception) {
                // The list is rebuilt even on failure, from whatever user is still cached.
                profilePresenter.refreshList()
            }
        }
    }

    /**
     * A successful activation is chained into a fresh user fetch on the IO scheduler, and the
     * result is delivered on the main thread. An error in either step reaches the error callback.
     */
    fun activatePersoAccount(activation: Single<UserResult>) {
        // Since user activated perso account we need to update the user and refresh profile.
        activation
            .flatMap { _: UserResult -> userService.getCurrent().singleOrError().subscribeOn(Schedulers.io()) }
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                { user: UserResult ->
                    // Store refreshed user in cache
                    userManager.cacheUser(user)
                    userState.userFlow.value = userManager.user

                    profilePresenter.setNavigationVisible(false)
                    profilePresenter.refreshList()
                    if (userEventConfiguration.endMessageId == "PERSO") {
                        profilePresenter.showSuccessBannerFromResource(R.string.dialog_activate_perso_success)
                    }
                    userEventConfiguration.fragmentToShow?.let { profilePresenter.addFragment(it, false) }
                    // Both settings are cleared after use, so a later reload does not reopen the
                    // screen or show the banner again.
                    userEventConfiguration.fragmentToShow = null
                    userEventConfiguration.endMessageId = null
                },
                { throwable: Throwable ->
                    profilePresenter.setNavigationVisible(false)
                    profilePresenter.handleError(throwable)
                }
            )
    }

    /**
     * The cast throws ClassCastException if the attached presenter is not a ProfilePresenter.
     */
    private val profilePresenter: ProfilePresenter
        get() = presenter as ProfilePresenter

    companion object {
        /**
         * 5 × 60 × 1000 = 300000 ms, so five minutes pass between periodic refreshes.
         */
        private const val REFRESH_PERIOD_MS = 5 * 60 * 1000L
    }
}
