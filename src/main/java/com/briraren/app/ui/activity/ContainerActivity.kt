/*
 * Hosts the app's screens in one FrameLayout, contentContainer, and keeps the bottom navigation,
 * key bar, loader overlay and message banner in step with the fragment on top. Screens reach the
 * container through displayFragment, which the show, open, push and navigate helpers call directly
 * or through showFragment. Category roots go through showCategoryRoot, which clears the back stack
 * first. The bar follows the top fragment through a resume callback and a back-stack listener,
 * both ending in updateBottomBarFor, while selectingCategory stops programmatic tab changes from
 * navigating again. Managers are resolved lazily from Koin scopes, and the class is open so a
 * subclass can replace the key-bar hooks.
 */
package com.briraren.app.ui.activity

import android.content.Intent
import android.content.pm.PackageManager
import android.os.Bundle
import android.view.View
import android.widget.FrameLayout
import androidx.appcompat.app.AppCompatActivity
import androidx.core.os.bundleOf
import androidx.core.view.isVisible
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import app.ui.listeners.ContainerInsetsListener
import app.ui.listeners.KeyboardVisibilityListener
import com.briraren.app.core.bus.RxBus
import com.briraren.app.core.bus.event.PermissionResultEvent
import com.briraren.app.core.manager.AnalyticsManager
import com.briraren.app.core.manager.Bookings
import com.briraren.app.core.manager.ConfigurationLoader
import com.briraren.app.core.manager.ExternalUrlManager
import com.briraren.app.core.manager.Locations
import com.briraren.app.core.manager.UserManager
import com.briraren.app.core.model.server.Init
import com.briraren.app.core.net.APIException
import com.briraren.app.core.net.RestServiceProvider
import com.briraren.app.core.util.AndroidUtil
import com.briraren.app.core.util.VPreference
import com.briraren.app.ui.fragment.VirtuoFragment
import com.briraren.app.ui.presentation.BottomBarable
import com.briraren.app.ui.presentation.screens.bookings.BookingsFragment
import com.briraren.app.ui.presentation.screens.createclaim.CreateClaimFragment
import com.briraren.app.ui.presentation.screens.help.HelpFragment
import com.briraren.app.ui.presentation.screens.homebeforerental.HomeBeforeRentalFragment
import com.briraren.app.ui.presentation.screens.password499.Password499Fragment
import com.briraren.app.ui.presentation.screens.password499.Password499Presenter
import com.briraren.app.ui.presentation.screens.profile.ProfileFragment
import com.briraren.app.ui.presentation.screens.quanorel.QuanoRelFragment
import com.briraren.app.ui.presentation.screens.welcome.WelcomeFragment
import com.briraren.app.ui.util.PicassoLoader
import com.briraren.app.ui.view.PhoenixBannerType
import com.briraren.app.ui.view.PhoenixMessageBanner
import com.briraren.app.ui.view.VerticalEdgeInsetsView
import com.google.android.gms.auth.api.Auth
import com.google.android.gms.common.api.CommonStatusCodes
import com.google.android.gms.common.api.GoogleApiClient
import com.google.android.gms.common.api.Status
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.virtuo.customer.R
import org.koin.android.ext.android.getKoin
import org.koin.core.qualifier.named

/** Main host: shows the screens in contentContainer, with the bottom bar of the four categories. */
open class ContainerActivity : AppCompatActivity() {

    /**
     * Only NORMAL replaces the content; every other mode adds the fragment over the current one
     * and always puts it on the back stack, whatever addToBackStack says.
     */
    enum class FragmentDisplayMode { NORMAL, DIALOG_BLURRY, FULLSCREEN_OVER_BLURRY, DIALOG_BLURRY_OVER_BLURRY }

    /**
     * Each read resolves from the Koin scope with this fixed ID, creating the scope on first use,
     * so every lazy with the same ID shares one scope; get throws if T has no definition there.
     */
    inline fun <reified T : Any> injectFromEnvironmentScope(): Lazy<T> =
        lazy { getKoin().getOrCreateScope("environmentScope", named("Environment")).get<T>() }

    /**
     * User-level dependencies use a separate scope ID from the environment ones.
     */
    inline fun <reified T : Any> injectFromUserScope(): Lazy<T> =
        lazy { getKoin().getOrCreateScope("userScope", named("User")).get<T>() }

    /**
     * Nothing is resolved until first read, so a scope that cannot provide the type fails at that
     * read, not in onCreate.
     */
    val bookingManager: Bookings by injectFromUserScope()
    val userManager: UserManager by injectFromUserScope()
    val locations: Locations by injectFromEnvironmentScope()
    val picassoLoader: PicassoLoader by injectFromEnvironmentScope()
    val analyticsManager: AnalyticsManager by injectFromEnvironmentScope()
    val restServiceProvider: RestServiceProvider by injectFromEnvironmentScope()
    private val configurationLoader: ConfigurationLoader by injectFromEnvironmentScope()
    /**
     * These two come from the root Koin scope, not from the named ones.
     */
    val vpreference: VPreference by lazy { getKoin().get<VPreference>() }
    val rxBus: RxBus by lazy { getKoin().get<RxBus>() }

    /**
     * All of these are assigned in onCreate right after setContentView; reading one earlier throws
     * UninitializedPropertyAccessException.
     */
    lateinit var rootView: View
    lateinit var contentRoot: View
    lateinit var contentContainer: FrameLayout
    lateinit var insetsHelper: VerticalEdgeInsetsView
    lateinit var loadingBlockView: View
    lateinit var bottomNavigation: BottomNavigationView
    private lateinit var bannerView: PhoenixMessageBanner

    /** The key bar above the bottom navigation; its content is managed by the subclass. */
    @get:JvmName("keyBottomBar")
    lateinit var bottomBar: View

    /**
     * Created on demand in saveCredentials and disconnected in onStop; it is kept so later calls
     * reuse the same client.
     */
    var googleApiClient: GoogleApiClient? = null
    /**
     * True when onCreate received saved state; the FragmentManager then restores screens itself,
     * and the first category and intent are not shown again.
     */
    var isRestoring = false
    var isKeyboardVisible = false
    var fullScreen = false
    private var dialogShown = false
    /**
     * Raised only while setAttachedBottombar moves the selected tab, so the item listeners ignore
     * that change instead of rebuilding the screen.
     */
    private var selectingCategory = false
    /**
     * Set both when a tab root is shown and when a BottomBarable fragment resumes, so it follows
     * the screen on top; onSessionChanged rebuilds this category.
     */
    var currentCategory: BottomBarable.Category = BottomBarable.Category.MAKE_RESERVATION
        private set

    val toolbarHelper = ToolbarHelper()

    /**
     * Uses the main looper so the auto-hide runs on the UI thread; onDestroy clears it so a
     * pending hide cannot run after the activity is gone.
     */
    private val bannerHandler = android.os.Handler(android.os.Looper.getMainLooper())
    /**
     * Hiding through displayBanner also clears bannerClickListener.
     */
    private val hideBannerRunnable = Runnable { displayBanner(false, null, null, null, PhoenixBannerType.INFORMATIVE) }
    private var bannerClickListener: View.OnClickListener? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        isRestoring = savedInstanceState != null
        setContentView(R.layout.activity_container)
        rootView = requireViewById<View>(R.id.containerRoot)
        contentRoot = requireViewById<View>(R.id.contentRoot)
        contentContainer = requireViewById<FrameLayout>(R.id.contentContainer)
        insetsHelper = requireViewById<VerticalEdgeInsetsView>(R.id.insetsHelper)
        loadingBlockView = requireViewById<View>(R.id.loadingBlockView)
        bottomNavigation = requireViewById<BottomNavigationView>(R.id.bottomNavigation)
        bannerView = requireViewById<PhoenixMessageBanner>(R.id.bannerView)
        bottomBar = requireViewById<View>(R.id.keyBottomBar)

        // Insets are applied on contentRoot, which setNavigationVisible asks to apply again
        // whenever the bottom navigation shows or hides.
        contentRoot.setOnApplyWindowInsetsListener(ContainerInsetsListener(this))
        rootView.viewTreeObserver.addOnGlobalLayoutListener(KeyboardVisibilityListener(this))
        // One fixed click handler; the caller's listener lives in bannerClickListener, so
        // displayBanner can swap or clear it without registering again.
        bannerView.setOnClickListener { handleClick(this, bannerClickListener) }

        // Returning true keeps the tapped item selected; while selectingCategory is set it still
        // returns true but does not navigate.
        bottomNavigation.setOnItemSelectedListener { item ->
            if (!selectingCategory) showCategoryRoot(BottomBarable.Category.fromItemId(item.itemId))
            true
        }
        // Tapping the current tab again also resets it to its root, dropping any screens opened
        // above.
        bottomNavigation.setOnItemReselectedListener { item ->
            if (!selectingCategory) showCategoryRoot(BottomBarable.Category.fromItemId(item.itemId))
        }
        // Only fragments placed directly in contentContainer drive the bar; child fragments and
        // other containers are ignored, and false keeps nested fragment managers unwatched.
        supportFragmentManager.registerFragmentLifecycleCallbacks(object : FragmentManager.FragmentLifecycleCallbacks() {
            override fun onFragmentResumed(fm: FragmentManager, f: Fragment) {
                if (f.id == R.id.contentContainer && f.parentFragment == null) updateBottomBarFor(f)
            }
        }, false)
        // Closing a screen shown over another does not resume the one below, so the bar follows
        // the top screen whenever the back stack changes.
        supportFragmentManager.addOnBackStackChangedListener {
            // findFragmentById returns the fragment most recently added to the container, so with
            // an overlay mode it is the overlay that sets the bar.
            supportFragmentManager.findFragmentById(R.id.contentContainer)?.let { updateBottomBarFor(it) }
        }

        // On a fresh start the reservation root is shown before the deep link runs, so a linked
        // screen stacks on top of that root.
        if (!isRestoring) {
            selectCategory(BottomBarable.Category.MAKE_RESERVATION)
            handleIntent(intent)
        }
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        // Keeps getIntent current for code that reads it later.
        setIntent(intent)
        handleIntent(intent)
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // An empty result, as when the request is cancelled, counts as denied; otherwise every
        // permission must be granted. The result goes on the shared bus tagged with requestCode.
        val granted = grantResults.isNotEmpty() && grantResults.all { it == PackageManager.PERMISSION_GRANTED }
        rxBus.subject.onNext(PermissionResultEvent(requestCode, granted))
    }

    override fun onStop() {
        // The client is only disconnected, not dropped; saveCredentials connects it again when
        // needed.
        googleApiClient?.disconnect()
        super.onStop()
    }

    @Deprecated("Deprecated in Java")
    override fun onBackPressed() {
        // The top screen may handle back itself (a flow step, a modal).
        val top = supportFragmentManager.fragments.lastOrNull { it.isVisible && it is VirtuoFragment } as? VirtuoFragment
        if (top?.presenter?.onBackPressed() == true) return
        super.onBackPressed()
    }

    override fun onDestroy() {
        bannerHandler.removeCallbacksAndMessages(null)
        super.onDestroy()
    }

    /** Deep links come as the "url" extra (from the splash or a notification) or as the intent data. */
    private fun handleIntent(intent: Intent?) {
        // The extra wins over the data URI; with neither, the method returns without doing
        // anything.
        val url = intent?.getStringExtra("url") ?: intent?.dataString ?: return
        // Removing the extra keeps the same link from opening a second time if this intent is read
        // again.
        intent?.removeExtra("url")
        ExternalUrlManager.handleUrl(this, url)
    }

    // ---- Key bar hooks, overridden by CarConnectionActivity ----

    open fun checkAndShowBlurViewKey() {
        // The base class has no key bar, so the check always ends with the bar hidden.
        hideBlurView()
    }

    open fun hideBlurView() {
        bottomBar.isVisible = false
    }

    /**
     * The base answer is false; a subclass can override it.
     */
    open fun isStartingWithin24Hours(): Boolean = false

    // ---- Fragment display ----

    fun displayFragment(
        fragment: Fragment,
        overrideTitle: String? = null,
        animate: Boolean = true,
        keepBackStack: Boolean = true,
        addToBackStack: Boolean = true,
        previousTabs: List<Fragment>? = null,
        toggleBottomBar: Boolean = false,
        replaceId: Int = R.id.contentContainer,
        mode: FragmentDisplayMode = FragmentDisplayMode.NORMAL,
        sharedElements: List<View> = emptyList(),
    ) {
        val fm = supportFragmentManager
        // The presenters' screens stack on the current one whatever keepBackStack they pass (their flows go back
        // to the screens under them); only a category root and removeAllOthers drop the stack, which they clear.
        val tag = fragment.javaClass.name
        val transaction = fm.beginTransaction()
        // skipAnimations is a process-wide switch in the companion that overrides animate for
        // every call.
        if (animate && !skipAnimations) {
            // The same fade is used for enter, exit and both pop directions.
            transaction.setCustomAnimations(
                android.R.anim.fade_in, android.R.anim.fade_out,
                android.R.anim.fade_in, android.R.anim.fade_out
            )
        }
        // Tabs passed in are hidden in the same transaction, so they stay attached with their
        // state.
        previousTabs?.forEach { transaction.hide(it) }
        // Only views that have a transition name can move into the new screen.
        sharedElements.forEach { view -> view.transitionName?.let { transaction.addSharedElement(view, it) } }
        // Normal screens replace the content; the blurry modes lay the screen over the current one.
        if (mode == FragmentDisplayMode.NORMAL) transaction.replace(replaceId, fragment, tag)
        else transaction.add(replaceId, fragment, tag)
        // Overlays are always stacked so back removes them; a NORMAL screen with addToBackStack
        // false replaces the content with no entry to go back to.
        if (addToBackStack || mode != FragmentDisplayMode.NORMAL) transaction.addToBackStack(tag)
        // Allowing state loss keeps calls made after onSaveInstanceState from throwing, at the
        // cost of the change being lost if the state is restored.
        transaction.commitAllowingStateLoss()
        // The title changes at once, while the commit runs later on the main thread.
        overrideTitle?.let { setToolbarTitle(it) }
        // Lets the caller update the bar now instead of waiting for the resume callback.
        if (toggleBottomBar) updateBottomBarFor(fragment)
    }

    fun showFragment(
        fragment: Fragment,
        addToBackStack: Boolean = true,
        secondLevel: Boolean = false,
        removeAllOthers: Boolean = false,
        overrideTitle: String? = null,
    ) {
        // Clearing pops every entry first, so the new screen is stacked directly on the root.
        if (removeAllOthers) clearBackStack()
        displayFragment(fragment, overrideTitle = overrideTitle, animate = true, addToBackStack = addToBackStack)
    }

    /**
     * Overload with positional arguments only, for callers that do not use the Kotlin defaults.
     */
    fun showFragment(container: Fragment, addToBackStack: Boolean) =
        showFragment(container, addToBackStack, false, false, null)

    fun openScreen(
        fragment: Fragment,
        addToBackStack: Boolean = true,
        secondLevel: Boolean = false,
        removeAllOthers: Boolean = false,
        overrideTitle: String? = null,
    ) = showFragment(fragment, addToBackStack, secondLevel, removeAllOthers, overrideTitle)

    fun pushFragment(
        fragment: Fragment,
        addToBackStack: Boolean = true,
        secondLevel: Boolean = false,
        removeAllOthers: Boolean = false,
        overrideTitle: String? = null,
    ) = showFragment(fragment, addToBackStack, secondLevel, removeAllOthers, overrideTitle)

    /**
     * needResult only forces the screen onto the back stack, so closing it returns to the screen
     * that opened it.
     */
    fun openFragment(
        fragment: Fragment,
        addToBackstack: Boolean = true,
        forceAnimation: Boolean = true,
        needResult: Boolean = false,
        overrideTitle: String? = null,
    ) = displayFragment(fragment, overrideTitle, animate = forceAnimation, addToBackStack = addToBackstack || needResult)

    fun showBlurredFragment(fragment: Fragment) =
        displayFragment(fragment, mode = FragmentDisplayMode.DIALOG_BLURRY)

    fun showDialogFragment(fragment: Fragment) {
        // A DialogFragment is shown in its own window through show, outside this back stack and
        // the bar logic; any other fragment becomes a blurry overlay.
        if (fragment is DialogFragment) fragment.show(supportFragmentManager, fragment.javaClass.name)
        else showBlurredFragment(fragment)
    }

    fun clearBackStack() {
        // A null name with INCLUSIVE pops every entry; the pop is asynchronous, so the stack is
        // only empty once the FragmentManager runs it.
        supportFragmentManager.popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE)
    }

    private fun isInBackStack(className: String): Boolean {
        val fm = supportFragmentManager
        // Matches entry names, which displayFragment sets to the fragment's class name.
        return (0 until fm.backStackEntryCount).any { fm.getBackStackEntryAt(it).name == className }
    }

    /** Goes back to the screen of the given class, keeping it; returns false when it is not shown. */
    private fun backTo(className: String): Boolean {
        val fm = supportFragmentManager
        return when {
            // Flag 0 keeps the matching entry, so its screen is the one left on top.
            isInBackStack(className) -> { fm.popBackStack(className, 0); true }
            // A root screen is not in the back stack: going back to it pops everything above it.
            fm.findFragmentByTag(className) != null -> { clearBackStack(); true }
            else -> false
        }
    }

    fun popBackStackTo(className: String) {
        // The result of backTo is dropped, so nothing happens when the class is neither stacked
        // nor shown.
        backTo(className)
    }

    fun popBackStackByName(className: String) {
        // Unlike popBackStackTo, this does not fall back to a root screen found by tag.
        supportFragmentManager.popBackStack(className, 0)
    }

    fun backToFragment(className: String) {
        // Same as popBackStackTo; nothing happens when the class is not found.
        backTo(className)
    }

    /** Goes back to the screen of the given class, or opens a new one when it is not in the stack. */
    fun navigateToActivity(className: String) {
        if (!backTo(className)) {
            // FragmentFactory builds it with its no-argument constructor; a name that is not a
            // Fragment loadable by classLoader makes instantiate throw.
            showFragment(supportFragmentManager.fragmentFactory.instantiate(classLoader, className))
        }
    }

    fun navigateTo(className: String) = navigateToActivity(className)

    fun single(className: String, arguments: Bundle?, overrideTitle: String?) {
        // Arguments and title only apply when a new instance is made; a screen reached by going
        // back keeps its old arguments.
        if (!backTo(className)) {
            val fragment = supportFragmentManager.fragmentFactory.instantiate(classLoader, className)
            fragment.arguments = arguments
            showFragment(fragment, true, false, false, overrideTitle)
        }
    }

    /** Back to the root screen of the current category. */
    fun resetNavigation() = clearBackStack()

    fun finishContainer() = finish()

    fun openClaim(type: Init.ClaimType, bookingId: String?) {
        // Falls back to Init.Claim.unknown when no init is cached, claims is null or no claim has
        // the type; the first match wins when types repeat.
        val claim = configurationLoader.loadCachedInit()?.claims?.firstOrNull { it.type == type } ?: Init.Claim.unknown
        showFragment(CreateClaimFragment.newInstance(claim, bookingId))
    }

    // ---- Bottom bar ----

    private fun rootFragmentOf(category: BottomBarable.Category): Fragment = when (category) {
        // Logged in with at least one future booking gives HomeBeforeRentalFragment; otherwise
        // QuanoRelFragment, for example a logged-out user even if bookings are cached.
        BottomBarable.Category.MAKE_RESERVATION ->
            if (userManager.isLoggedIn() && bookingManager.getFutureBookings().isNotEmpty()) HomeBeforeRentalFragment()
            else QuanoRelFragment()
        BottomBarable.Category.BOOKINGS -> BookingsFragment()
        // The profile tab shows WelcomeFragment whenever userManager reports no login.
        BottomBarable.Category.PROFILE -> if (userManager.isLoggedIn()) ProfileFragment() else WelcomeFragment()
        BottomBarable.Category.CONTACT -> HelpFragment()
    }

    private fun showCategoryRoot(category: BottomBarable.Category) {
        // Marks the tab first, with the guard so the listeners do not loop, then clears the stack
        // and adds the root unstacked, so back from it is not caught by the back stack.
        currentCategory = category
        setAttachedBottombar(category)
        clearBackStack()
        // toggleBottomBar updates the bar at once from the new root.
        displayFragment(rootFragmentOf(category), animate = false, addToBackStack = false, toggleBottomBar = true)
    }

    /** Shows the root screen of the category, dropping the screens opened over the current one. */
    fun selectCategory(category: BottomBarable.Category) = showCategoryRoot(category)

    fun selectBottomCategory(category: BottomBarable.Category) = selectCategory(category)

    fun selectBottomBarCategory(category: BottomBarable.Category) = selectCategory(category)

    /** Marks the category in the bottom bar without changing the screen. */
    fun setAttachedBottombar(category: BottomBarable.Category) {
        // Setting selectedItemId calls the item listeners synchronously, so the flag must be
        // raised around it; without it each call would rebuild the root screen.
        selectingCategory = true
        bottomNavigation.selectedItemId = category.itemId
        selectingCategory = false
    }

    private fun updateBottomBarFor(fragment: Fragment) {
        val bottomBarable = fragment as? BottomBarable
        // A fragment that is not BottomBarable hides the navigation and leaves currentCategory
        // unchanged.
        setNavigationVisible(bottomBarable?.isBottomBarVisible == true)
        if (bottomBarable != null) {
            currentCategory = bottomBarable.category
            setAttachedBottombar(bottomBarable.category)
        }
        // The key-bar check runs on every top-screen change.
        checkAndShowBlurViewKey()
    }

    fun getBottomBar(): View = bottomBar

    fun getBottomNavigationView(): BottomNavigationView = bottomNavigation

    fun setNavigationVisible(visible: Boolean) {
        // Insets are requested again only on a real change, since only then does the space taken
        // by the bar change.
        if (bottomNavigation.isVisible != visible) {
            bottomNavigation.isVisible = visible
            contentRoot.requestApplyInsets()
        }
    }

    fun setBottomNavVisible(visible: Boolean) = setNavigationVisible(visible)

    fun updateVisibility(visible: Boolean) = setNavigationVisible(visible)

    // ---- Toolbar, keyboard ----

    fun setToolbarTitle(title: String) {
        supportActionBar?.title = title
    }

    fun updateToolbar() {
        invalidateOptionsMenu()
    }

    inner class ToolbarHelper {
        fun reset() {
            supportActionBar?.let {
                it.title = null
                // The up arrow shows only when there is something on the back stack.
                it.setDisplayHomeAsUpEnabled(supportFragmentManager.backStackEntryCount > 0)
            }
        }
    }

    fun hideKeyboard() = AndroidUtil.hideKeyboard(this)

    // ---- Loader ----

    val isLoaderVisible: Boolean get() = loadingBlockView.isVisible
    val isLoaderShown: Boolean get() = isLoaderVisible
    val isLoaderDisplayed: Boolean get() = isLoaderVisible

    fun setLoaderVisible(visible: Boolean) {
        loadingBlockView.isVisible = visible
    }

    fun setLoading(visible: Boolean) = setLoaderVisible(visible)
    fun showLoading(visible: Boolean) = setLoaderVisible(visible)
    fun showLoader(visible: Boolean) = setLoaderVisible(visible)
    fun displayLoader(visible: Boolean) = setLoaderVisible(visible)

    fun setDialogShown(shown: Boolean) {
        dialogShown = shown
    }

    fun setDialogDisplayed(shown: Boolean) = setDialogShown(shown)

    // ---- Banners and errors ----

    /** Shows (or hides) the message banner; it hides itself after [duration] ms when one is given. */
    fun displayBanner(
        show: Boolean,
        message: String?,
        listener: View.OnClickListener?,
        duration: Long?,
        type: PhoenixBannerType,
    ) {
        // Any pending auto-hide is cancelled first, so an earlier timer cannot hide this banner
        // early.
        bannerHandler.removeCallbacks(hideBannerRunnable)
        if (!show) {
            bannerView.isVisible = false
            bannerClickListener = null
            return
        }
        // A null message shows an empty banner.
        bannerView.text = message.orEmpty()
        bannerView.bannerType = type
        bannerClickListener = listener
        bannerView.isVisible = true
        // A null duration keeps the banner until it is hidden; with showBanner's default of 5000
        // ms, a banner shown at time t hides at t + 5 s unless another call comes first.
        if (duration != null) bannerHandler.postDelayed(hideBannerRunnable, duration)
    }

    fun showBanner(
        show: Boolean,
        message: String,
        type: PhoenixBannerType = PhoenixBannerType.ERROR,
        listener: View.OnClickListener? = null,
        duration: Long? = 5000L,
    ) = displayBanner(show, message, listener, duration, type)

    /** Hides the banner when it still shows [message]. */
    fun hideErrorBanner(hide: Boolean, message: String) {
        // Hides only when the banner is visible and its text equals message, so a newer banner
        // with other text stays.
        if (hide && bannerView.isVisible && bannerView.text == message) {
            displayBanner(false, null, null, null, PhoenixBannerType.ERROR)
        }
    }

    fun showError(e: APIException) {
        // An HTTP 499 opens the password prompt for the booking-confirmation step instead of a
        // banner.
        if (e.isHttp499Error) {
            showPassword499(Password499Presenter.PasswordType.CONFIRM_BOOKING)
            return
        }
        // A null or blank server message falls back to a local string: network_error for network
        // failures, unexpected_error otherwise.
        val message = e.errorMessage?.takeIf { it.isNotBlank() }
            ?: getString(if (e.isNetworkError) R.string.network_error else R.string.unexpected_error)
        showBanner(true, message, PhoenixBannerType.ERROR)
    }

    fun showApiError(e: APIException) = showError(e)
    fun handleApiException(e: APIException) = showError(e)
    fun handleApiError(e: APIException) = showError(e)

    /** Asks for the password again; a null type is a plain prompt, tied to no booking step. */
    fun showPassword499(type: Password499Presenter.PasswordType?) {
        // The type travels as its enum name under password_type; a null type sends no arguments at
        // all.
        val fragment = Password499Fragment().apply { type?.let { arguments = bundleOf("password_type" to it.name) } }
        // Shown as a blurry overlay, so it is stacked and back closes it.
        displayFragment(fragment, mode = FragmentDisplayMode.DIALOG_BLURRY)
    }

    // ---- Session ----

    /** The profile and home roots depend on the session, so the current category is rebuilt. */
    private fun onSessionChanged() {
        // Rebuilding clears the back stack, so screens opened before the change are dropped.
        showCategoryRoot(currentCategory)
        checkAndShowBlurViewKey()
    }

    fun onUserLoggedIn() = onSessionChanged()
    fun onUserSignedIn() = onSessionChanged()
    fun onAccountCreated() = onSessionChanged()
    fun onLoggedOut() = onSessionChanged()

    fun onUserDisconnected() {
        // Switches to the profile tab before rebuilding, which shows WelcomeFragment once
        // userManager reports no login.
        currentCategory = BottomBarable.Category.PROFILE
        onSessionChanged()
    }

    /** Offers to keep the login in Smart Lock, once the Google client is connected. */
    fun saveCredentials(login: String, password: String) {
        val client = googleApiClient
            ?: GoogleApiClient.Builder(this).addApi(Auth.CREDENTIALS_API).build().also { googleApiClient = it }
        val store = CredentialStoreCallback(this, login, password)
        // When already connected, store.onResult gets a SUCCESS status straight away, as it would
        // after connecting.
        if (client.isConnected) {
            store.onResult(Status(CommonStatusCodes.SUCCESS))
            return
        }
        client.registerConnectionCallbacks(object : GoogleApiClient.ConnectionCallbacks {
            override fun onConnected(bundle: Bundle?) {
                // Unregistering first keeps a later reconnect from running the same store again.
                client.unregisterConnectionCallbacks(this)
                store.onResult(Status(CommonStatusCodes.SUCCESS))
            }

            // A suspension is ignored; the callback stays registered, so the store still runs once
            // the client connects.
            override fun onConnectionSuspended(cause: Int) = Unit
        })
        client.connect()
    }

    /**
     * Any object goes onto the same subject that carries PermissionResultEvent.
     */
    fun post(event: Any) = rxBus.subject.onNext(event)

    companion object {
        // Companion vars are process-wide and shared by every instance of the activity.
        @JvmStatic
        var skipAnimations = false

        @JvmStatic
        var animateTimelineIn = true

        @JvmField
        var isBusy = false

        /** Banner click: the banner closes, then the caller's listener runs. */
        @JvmStatic
        fun handleClick(activity: ContainerActivity, listener: View.OnClickListener?) {
            // Hiding also clears bannerClickListener, but listener was passed in already, so it
            // still runs afterwards with the banner as its view.
            activity.displayBanner(false, null, null, null, PhoenixBannerType.INFORMATIVE)
            listener?.onClick(activity.bannerView)
        }
    }
}
