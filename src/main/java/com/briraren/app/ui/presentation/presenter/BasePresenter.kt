package com.briraren.app.ui.presentation.presenter

import android.app.Activity
import android.content.Context
import android.content.ContextWrapper
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import com.briraren.app.core.net.APIException
import com.briraren.app.core.util.CrashlyticsUtil
import com.briraren.app.core.util.DialogUtil
import com.briraren.app.ui.activity.ContainerActivity
import com.briraren.app.ui.fragment.BaseFragment
import com.briraren.app.ui.fragment.VirtuoFragment
import com.briraren.app.ui.presentation.BottomBarable
import com.briraren.app.ui.presentation.screens.endrentalverifypictures.SyveFenVerifyPicturesPresenter
import com.briraren.app.ui.presentation.screens.password499.Password499Presenter
import com.briraren.presentation.definition.Base
import com.briraren.presentation.viewproxy.BaseComposeViewProxy
import com.briraren.presentation.viewproxy.BaseViewProxy
import com.virtuo.customer.R
import org.koin.core.Koin
import org.koin.core.component.KoinComponent
import org.koin.core.context.GlobalContext
import org.koin.core.qualifier.named

@Suppress("NullableBooleanElvis")
abstract class BasePresenter<
        out P: Base.IDataProvider?,
        out V: Base.IView?>(val dataProvider: P,
                             val view: V
) : Base.IPresenter, KoinComponent {

    var currentFragment: VirtuoFragment? = null

    /** The screen's data provider (same object as [dataProvider]). */
    val provider: P get() = dataProvider

    inline fun <reified T : Any> injectFromEnvironmentScope(): Lazy<T> =
        lazy { getKoin().getOrCreateScope("environmentScope", named("Environment")).get<T>() }

    inline fun <reified T : Any> injectFromUserScope(): Lazy<T> =
        lazy { getKoin().getOrCreateScope("userScope", named("User")).get<T>() }

    /**
     * Runs during construction. An init() override therefore runs before the subclass's own
     * properties are initialized.
     */
    init {
        dataProvider?.attachPresenter(this)
        // A non-null view must be a BaseViewProxy or a BaseComposeViewProxy, or this cast throws.
        when (val v = view) {
            null -> Unit
            is BaseComposeViewProxy<*> -> v.presenter = this
            else -> (v as BaseViewProxy<*>).attachPresenter(this)
        }
        this.init()
    }

    fun showFragment(fragment: BaseFragment,
                     addToBackStack: Boolean,
                     mode: ContainerActivity.FragmentDisplayMode = ContainerActivity.FragmentDisplayMode.NORMAL) =

        showFragmentInternal(fragment, false, addToBackStack, true, mode = mode)

    /**
     * Positional arguments: the caller's addToBackStack becomes keepBackStack. The fragment is
     * always added to the back stack and animated.
     */
    fun addFragment(fragment: BaseFragment,
                    addToBackStack: Boolean,
                    mode: ContainerActivity.FragmentDisplayMode = ContainerActivity.FragmentDisplayMode.NORMAL) =
        showFragmentInternal(fragment, addToBackStack, true, true, mode = mode)

    /** As addFragment(fragment, addToBackStack), with or without the transition animation. */
    fun addFragment(fragment: BaseFragment, addToBackStack: Boolean, animate: Boolean) =
        showFragmentInternal(fragment, addToBackStack, true, animate)

    /**
     * Positional arguments: removeParentFromBackStack becomes keepBackStack, the entry is always
     * added to the back stack, and addToBackStack controls animation.
     */
    fun replaceFragment(fragment: BaseFragment, removeParentFromBackStack: Boolean, addToBackStack: Boolean) =
        showFragmentInternal(fragment, removeParentFromBackStack, true, addToBackStack)

    fun showFragmentInternal(
        fragment: BaseFragment,
        keepBackStack: Boolean,
        addToBackStack: Boolean,
        animate: Boolean,
        previousTabs: List<Fragment>? = null,
        mode: ContainerActivity.FragmentDisplayMode = ContainerActivity.FragmentDisplayMode.NORMAL) {
        val activity = findActivity()
        // Outside a ContainerActivity, the fragment is silently not shown.
        if (activity == null || activity !is ContainerActivity) return

        activity.displayFragment(
            fragment,
            overrideTitle = null,
            animate = animate,
            keepBackStack = keepBackStack,
            addToBackStack = addToBackStack,
            previousTabs = previousTabs,
            toggleBottomBar = false,
            replaceId = R.id.contentContainer,
            mode = mode
        )
    }

    /** As [showFragmentInternal], with [sharedElements] moving into the new screen. */
    fun addFragmentWithSharedElements(
        fragment: BaseFragment,
        keepBackStack: Boolean,
        addToBackStack: Boolean,
        animate: Boolean,
        sharedElements: List<View>,
        mode: ContainerActivity.FragmentDisplayMode,
    ) {
        val activity = findActivity() as? ContainerActivity ?: return
        activity.displayFragment(
            fragment,
            animate = animate,
            keepBackStack = keepBackStack,
            addToBackStack = addToBackStack,
            mode = mode,
            sharedElements = sharedElements
        )
    }

    fun showFragment(fragment: BaseFragment, addToBackStack: Boolean, animate: Boolean) =
        showFragmentInternal(fragment, false, addToBackStack, animate)

    fun showFragment(fragment: BaseFragment, mode: ContainerActivity.FragmentDisplayMode) =
        showFragmentInternal(fragment, true, true, true, mode = mode)

    /** Shows [fragment] in [mode] over the current screen, which stays on the back stack. */
    fun showFragmentWithMode(fragment: Fragment, mode: ContainerActivity.FragmentDisplayMode) =
        showFragmentTransaction(fragment, clearBackstack = false, addBackstack = true, mode = mode)

    /** Shows [fragment] as a blurred dialog (or in [mode]) over the current screen. */
    fun showBlurredDialog(
        fragment: Fragment,
        animate: Boolean = true,
        addToBackStack: Boolean = true,
        mode: ContainerActivity.FragmentDisplayMode = ContainerActivity.FragmentDisplayMode.DIALOG_BLURRY,
    ) {
        (findActivity() as? ContainerActivity)
            ?.displayFragment(fragment, animate = animate, addToBackStack = addToBackStack, mode = mode)
    }

    /** Shows [fragment] in [mode]; [clearBackstack] empties the back stack first. */
    fun showFragmentTransaction(
        fragment: Fragment,
        clearBackstack: Boolean,
        addBackstack: Boolean,
        mode: ContainerActivity.FragmentDisplayMode = ContainerActivity.FragmentDisplayMode.NORMAL,
    ) {
        val activity = findActivity() as? ContainerActivity ?: return
        if (clearBackstack) activity.clearBackStack()
        activity.displayFragment(fragment, addToBackStack = addBackstack, mode = mode)
    }

    /**
     * Opens the screen over the current one. With [excludeCurrentFragment], the current screen is
     * dropped from the back stack first, so back skips it.
     */
    fun pushFragment(
        fragment: Fragment,
        excludeCurrentFragment: Boolean = false,
        animate: Boolean = true,
        toggleBottomBar: Boolean = false,
    ) {
        val activity = findActivity() as? ContainerActivity ?: return
        if (excludeCurrentFragment) activity.supportFragmentManager.popBackStack()
        activity.displayFragment(fragment, animate = animate, addToBackStack = true, toggleBottomBar = toggleBottomBar)
    }

    fun openFragment(fragment: Fragment, excludeCurrentFragment: Boolean = false, animate: Boolean = true) =
        pushFragment(fragment, excludeCurrentFragment, animate)

    /** Goes back to the screen of the given class, or opens it. */
    fun openFragment(className: String) {
        (findActivity() as? ContainerActivity)?.navigateToActivity(className)
    }

    fun navigateTo(fragment: Fragment, excludeCurrentFragment: Boolean = false, animate: Boolean = true) =
        pushFragment(fragment, excludeCurrentFragment, animate)

    fun openScreen(fragment: Fragment, excludeCurrentFragment: Boolean = false, animate: Boolean = true) =
        pushFragment(fragment, excludeCurrentFragment, animate)

    fun navigateTo(className: String) = openFragment(className)

    fun displayFragment(fragment: Fragment, addToBackStack: Boolean, mode: ContainerActivity.FragmentDisplayMode) {
        (findActivity() as? ContainerActivity)?.displayFragment(fragment, addToBackStack = addToBackStack, mode = mode)
    }

    fun displayFragment(
        fragment: Fragment,
        excludeCurrentFragment: Boolean,
        addToBackStack: Boolean,
        mode: ContainerActivity.FragmentDisplayMode,
    ) {
        val activity = findActivity() as? ContainerActivity ?: return
        if (excludeCurrentFragment) activity.supportFragmentManager.popBackStack()
        activity.displayFragment(fragment, addToBackStack = addToBackStack, mode = mode)
    }

    fun popBackStackTo(className: String) {
        (findActivity() as? ContainerActivity)?.popBackStackTo(className)
    }

    open fun showLoading(display: Boolean) {
        (findActivity() as? ContainerActivity)?.setLoading(display)
    }

    /** Shows or hides the host's loader. */
    open fun setLoading(loading: Boolean) = showLoading(loading)

    /**
     * A way to say to the current Activity
     * that the presenter is asking to show or hide
     * the navigation bar.
     */
    open fun setNavigationVisible(flag: Boolean) {
        val activity = findActivity()
        if (activity == null || activity !is ContainerActivity) return
        // The screens call it around their loading (true while it runs), so it drives the loader.
        activity.setLoading(flag)
    }

    /** Whether the host's loader shows; setting it shows or hides it. */
    var navigationVisible: Boolean
        get() = (findActivity() as? ContainerActivity)?.isLoaderVisible ?: false
        @JvmName("applyNavigationVisible")
        set(value) {
            setNavigationVisible(value)
        }

    /**
     * Return the Activity found by unwrapping the view's context,
     * else return null.
     */
    fun findActivity(): Activity? {
        // Unwraps ContextWrapper layers until an Activity appears. For example, a
        // ContextThemeWrapper around an Activity yields that Activity. A context that is not a
        // wrapper yields null.
        var context = findContext()
        while (context is ContextWrapper) {
            if (context is Activity) {
                return context
            }
            context = context.baseContext
        }
        return null
    }

    /**
     * Return the context of the view, or null if there is no view.
     */
    fun findContext(): Context? = when (val viewProxy = view) {
        null -> null
        is BaseComposeViewProxy<*> -> viewProxy.getContext()
        // Any other view must be a BaseViewProxy.
        else -> (viewProxy as BaseViewProxy<*>).context
    }

    /** The hosting activity; screens use it while their view is shown. */
    @get:JvmName("requireActivity")
    val activity: Activity
        get() = findActivity() ?: throw IllegalStateException("${javaClass.simpleName} has no activity")

    fun getActivity(): Activity = activity

    /** The context of the view. */
    @get:JvmName("requireContext")
    val context: Context
        get() = findContext() ?: throw IllegalStateException("${javaClass.simpleName} has no view")

    fun getContext(): Context = context

    /**
     * Return true if the loading view of the hosting ContainerActivity is visible,
     * else `false` in case the activity is not present, or the loader is not displayed.
     */
    fun isLoadingVisible(): Boolean {
        val activity = findActivity()
        if (activity != null && activity is ContainerActivity) {
            val loadingBlockView = activity.loadingBlockView
            if (loadingBlockView.visibility == View.VISIBLE) return true
        }

        // All other cases, return false by default
        return false
    }

    /**
     * Return true if the hosting Activity is full-screen
     */
    fun isFullScreen(): Boolean {
        val activity = findActivity()
        if (activity != null && activity is ContainerActivity) {
            activity.apply {
                return fullScreen
            }
        }

        // All other cases, return false by default
        return false
    }

    /** Answers true when the screen handled the system back itself. */
    open fun onBackPressed(): Boolean = false

    override fun onCreateOptionsMenu(menu: Menu?, inflater: MenuInflater?) {}

    override fun onPrepareMenu() { }

    override fun onOptionsItemSelected(item: MenuItem?): Boolean = false

    override fun onCreate(bundle: Bundle?) {
        dataProvider?.onCreate(this)
        view?.onCreate(this)
    }

    override fun onDestroy() {
        dataProvider?.onDestroy()
        view?.onDestroy()
    }

    override fun onEnable() {}

    override fun init() {}

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) =  Unit

    override fun onStart() { /* no-op */ }

    /** The screen's fragment is paused. */
    open fun onPause() { /* no-op */ }

    /** The screen's view is destroyed. */
    open fun onDestroyView() { /* no-op */ }

    override fun onResume() { /* no-op */ }

    override fun onDisable() { /* no-op */ }

    /**
     * Dependencies are always resolved from the global Koin instance.
     */
    final override fun getKoin(): Koin = GlobalContext.get()

    open fun handleError(e: Throwable) {
        // An APIException is shown to the user only when hosted in a ContainerActivity; otherwise
        // it is dropped without logging. All other errors are only logged.
        if (e is APIException) {
            val activity = findActivity() as? ContainerActivity
            if (activity != null) {
                // If the user is blocked, show the blocked user dialog.
                    if (e.isRequestBlocked) {
                        DialogUtil.getDialogBlockedUser(activity).show()
                    }
                    else {
                        // For all other possible errors, call the activity to show the error to the user.
                        activity.showError(e)
                    }
            }
        }
        else {
            CrashlyticsUtil.logException(e)
        }
    }

    fun popBackStack(popLevel: Int) {
        val activity = findActivity()
        if (activity == null || activity !is ContainerActivity) return

        // If popLevel is negative, drop throws, and the outer catch logs it.
        try {
            // Skip the first popLevel attached fragments and keep those which are a BaseFragment
            val transactionsList = activity.supportFragmentManager
                .fragments
                .asSequence()
                .drop(popLevel)
                .filterIsInstance<BaseFragment>()
                .toList()

            // If such a fragment exists, go back to the last one by its class name.
            if (transactionsList.isNotEmpty()) {
                activity.supportFragmentManager.popBackStack(transactionsList.last().javaClass.name, 0)
            }
            else {
                // Reached when no BaseFragment remains after skipping popLevel fragments.
                try {
                    activity.supportFragmentManager.popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE)
                }
                catch (e: Exception) {
                    CrashlyticsUtil.logException(Exception("Tried to pop backstack in an incorrect state", e))
                }
            }
        }
        catch (e: Exception) {
            CrashlyticsUtil.logException(Exception("Tried to pop backstack in an incorrect state", e))
        }
    }

    /**
     * Selection the given category in the BottomNavigationView
     * (if it is presented)
     */
    fun selectBottomCategory(category: BottomBarable.Category) {
        val activity = findActivity()
        if (activity == null || activity !is ContainerActivity) return
        activity.selectBottomCategory(category)
    }

    fun selectBottomBarCategory(category: BottomBarable.Category) = selectBottomCategory(category)

    fun selectCategory(category: BottomBarable.Category) = selectBottomCategory(category)

    fun setBottomBarCategory(category: BottomBarable.Category) = selectBottomCategory(category)

    /** Opens the root screen of the bottom bar's [category]. */
    fun navigateToCategory(category: BottomBarable.Category) = selectBottomCategory(category)

    fun goToTab(category: BottomBarable.Category) = selectBottomCategory(category)

    fun selectTab(category: BottomBarable.Category) = selectBottomCategory(category)

    fun openCategory(category: BottomBarable.Category) = selectBottomCategory(category)

    fun goTo(category: BottomBarable.Category) = selectBottomCategory(category)

    /** Shows the bottom navigation with [category] selected. */
    fun showBottomBar(category: BottomBarable.Category) {
        (findActivity() as? ContainerActivity)?.setNavigationVisible(true)
        selectBottomCategory(category)
    }

    /**
     * Show or hide the bottom bar, see [setBottomBarVisible]
     */
    @Suppress("MemberVisibilityCanBePrivate")
    open fun updateBottomBar(flag: Boolean) = setBottomBarVisible(flag)

    /**
     * Alias for [setNavigationVisible]
     */
    open fun setBottomBarVisible(flag: Boolean) = setNavigationVisible(flag)

    open fun isSyveFenVerifyPictures(): Boolean {
        return this is SyveFenVerifyPicturesPresenter
    }

    fun setToolbarTitle(title: String) {
        val activity = findActivity()
        if (activity == null || activity !is ContainerActivity) return
        activity.setToolbarTitle(title)
    }

    fun reselectBottomTab() {
        val activity = findActivity()
        if (activity == null || activity !is ContainerActivity) return
        // Reassigning the current id makes the BottomNavigationView run its selection handling
        // again for the same tab.
        activity.getBottomNavigationView().selectedItemId = activity.getBottomNavigationView().selectedItemId
    }

    fun showPassword499(passwordType: Password499Presenter.PasswordType?) {
        val activity = findActivity()
        if (activity == null || activity !is ContainerActivity) return
        // Callable from any thread. The dialog is shown on the main thread after the current
        // message finishes.
        Handler(Looper.getMainLooper()).post { activity.showPassword499(passwordType) }
    }

}
