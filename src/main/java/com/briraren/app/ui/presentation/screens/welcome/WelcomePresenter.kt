/*
 * Drives the welcome screen: on creation it records that the app has launched and adapts the
 * layout to onboarding or regular mode, then reacts to sign-in, voucher and dismiss actions.
 * Finishing sign-in and tapping a voucher control both move the user to another bottom-bar tab,
 * and the managers it uses come from the provider or the environment Koin scope.
 */
package com.briraren.app.ui.presentation.screens.welcome

import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.core.content.edit
import androidx.core.os.bundleOf
import androidx.lifecycle.LifecycleCoroutineScope
import com.briraren.app.core.manager.AnalyticsEvent
import com.briraren.app.core.manager.AnalyticsLoggerAnnotation
import com.briraren.app.core.manager.AnalyticsManager
import com.briraren.app.core.util.AndroidUtil
import com.briraren.app.core.util.VPreference
import com.briraren.app.ui.activity.ContainerActivity
import com.briraren.app.ui.presentation.BottomBarable
import com.briraren.app.ui.presentation.presenter.BaseGoogleSignInPresenter
import com.briraren.app.ui.presentation.presenter.BasePresenter
import com.briraren.app.ui.presentation.screens.addvoucher.AddVoucherFragment
import com.briraren.app.ui.presentation.screens.endrentalverifypictures.SyveFenVerifyPicturesPresenter
import com.virtuo.customer.R
import kotlinx.coroutines.CoroutineScope
import org.koin.core.component.inject
import org.koin.core.qualifier.named

@AnalyticsLoggerAnnotation(tag = "Welcome")
class WelcomePresenter(
    provider: WelcomeDataProvider,
    view: WelcomeViewProxy,
    private val lifecycleCoroutineScope: LifecycleCoroutineScope,
    val isFirstLaunch: Boolean,
) : BaseGoogleSignInPresenter<WelcomeDef.IDataProvider, WelcomeDef.IView>(provider, view), WelcomeDef.IPresenter {

    /**
     * Exposes the fragment's lifecycle scope, which is cancelled when that lifecycle is destroyed.
     */
    override val coroutineScope: CoroutineScope get() = lifecycleCoroutineScope

    /**
     * Runs after Google sign-in: hides navigation, notifies the host activity and drops any
     * pending voucher. A verified email leads to the bookings tab; otherwise the partnership
     * manager may open its add-credit flow, and the profile tab is selected only when
     * openAddCredit returns false.
     */
    override fun onSignedIn(isEmailVerified: Boolean) {
        setNavigationVisible(false)

        (activity as ContainerActivity).onUserSignedIn()
        (dataProvider as WelcomeDataProvider).voucherManager.pendingVoucher = null

        if (isEmailVerified) {
            selectBottomCategory(BottomBarable.Category.BOOKINGS)
        } else {
            val welcomeProvider = dataProvider as WelcomeDataProvider
            // activity!! throws if the presenter has no activity at this point.
            if (!welcomeProvider.partnershipCodeManager.openAddCredit(activity!!)) {
                selectBottomCategory(BottomBarable.Category.PROFILE)
            }
        }
    }

    val analyticsManager: AnalyticsManager by lazy {
        getKoin().getOrCreateScope("environmentScope", named("Environment")).get<AnalyticsManager>()
    }

    /**
     * Runs on every presenter construction, so the flag read by WelcomeFragment.isFirstLaunch
     * turns false once the screen is shown, whether or not the user signs up.
     */
    init {
        // Mark as launched
        val preference: VPreference by inject()
        preference.preferences.edit {
            putBoolean("first_launch", false)
        }

        // Onboarding shows the voucher chip, logo and close button and hides the inline voucher
        // link and title; regular mode is the reverse.
        with(view.binding) {
            addVoucherChipFullScreen.visibility = if (isFirstLaunch) View.VISIBLE else View.GONE
            logo.visibility = if (isFirstLaunch) View.VISIBLE else View.GONE
            addAVoucher.visibility = if (!isFirstLaunch) View.VISIBLE else View.GONE
            closeImagebutton.visibility = if (isFirstLaunch) View.VISIBLE else View.GONE
            title.visibility = if (isFirstLaunch) View.GONE else View.VISIBLE

            signUp.text = view.context.getString(
                if (isFirstLaunch) R.string.onboarding_screen_create_account_cta else R.string.welcome_screen_create_account_cta,
            )
            // Header-coloured card in onboarding, white otherwise.
            cardContainer.setBackgroundColor(
                ContextCompat.getColor(
                    view.context,
                    if (isFirstLaunch) R.color.phoenix_background_header else R.color.phoenix_white,
                ),
            )
            // Only regular mode pushes the sign-up button down by 60 dp converted to pixels;
            // reassigning the mutated params makes the view request a new layout.
            if (!isFirstLaunch) {
                signUp.layoutParams = (signUp.layoutParams as ViewGroup.MarginLayoutParams).apply {
                    topMargin = AndroidUtil.dpToPx(60).toInt()
                }
            }
        }
    }

    /**
     * Logs the tap, records whether it came from onboarding, then switches to the bookings tab
     * before adding AddVoucherFragment.
     */
    fun onAddVoucherClicked() {
        analyticsManager.trackEvent(
            AnalyticsEvent(
                bundleOf("screen" to "sign-up screen"),
                "Voucher add code",
                "voucher_add_button",
                "sign-up screen",
            ),
        )
        // Same as passing isFirstLaunch directly.
        if (isFirstLaunch) {
            analyticsManager.setVoucherFromOnboarding(true)
        } else {
            analyticsManager.setVoucherFromOnboarding(false)
        }

        selectBottomCategory(BottomBarable.Category.BOOKINGS)
        addFragment(AddVoucherFragment(), false)
    }

    /**
     * Logs welcome_dismiss on every call, then returns whether this instance is a
     * SyveFenVerifyPicturesPresenter; the cast to Any lets the compiler accept the check against
     * that class.
     */
    override fun isSyveFenVerifyPictures(): Boolean {
        analyticsManager.trackEvent(AnalyticsEvent("welcome_dismiss"))
        return (this as Any) is SyveFenVerifyPicturesPresenter
    }
}
