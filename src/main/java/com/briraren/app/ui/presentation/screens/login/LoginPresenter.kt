/*
 * Runs the login screen's sign-in flow. It reads the invitation code and stores it in the
 * environment-scoped account-creation state. It builds an authentication request and passes it to
 * a recaptcha step, which has separate success, error and no-recaptcha handlers. After a
 * successful login it clears voucher and booking state and sends the user to one destination. The
 * view proxy calls login, and the login handlers are expected to call onLoginSuccess afterwards.
 */
package com.briraren.app.ui.presentation.screens.login

import androidx.core.os.bundleOf
import androidx.lifecycle.LifecycleCoroutineScope

import com.briraren.app.core.bus.RxBus
import com.briraren.app.core.bus.event.RelaunchPendingBookingCreationAfterLoginEvent
import com.briraren.app.core.manager.AnalyticsEvent
import com.briraren.app.core.manager.AnalyticsLoggerAnnotation
import com.briraren.app.core.manager.AnalyticsManager
import com.briraren.app.core.manager.CreateAccountManager
import com.briraren.app.core.model.AuthRequest
import com.briraren.app.ui.activity.ContainerActivity
import com.briraren.app.ui.presentation.BottomBarable
import com.briraren.app.ui.presentation.presenter.SmartLockPresenter
import com.briraren.app.ui.presentation.screens.addvoucher.AddVoucherFragment
import com.briraren.app.ui.presentation.screens.businessinvitation.success.BusinessInvitationSuccessFragment
import com.briraren.app.ui.presentation.screens.makebookingcontainer.MakeBookingContainerFragment
import kotlinx.coroutines.CoroutineScope
import org.koin.core.component.inject
import org.koin.core.qualifier.named

@AnalyticsLoggerAnnotation(
    tag = "Login"
)
class LoginPresenter(
    dataProvider: LoginDataProvider,
    view: LoginViewProxy,
    lifecycleCoroutineScope: LifecycleCoroutineScope,
    val invitationCode: String?
) : SmartLockPresenter<LoginDef.IDataProvider, LoginDef.IView>(
    dataProvider,
    view
),
    LoginDef.IPresenter {

    val lifecycleScope: LifecycleCoroutineScope = lifecycleCoroutineScope

    /**
     * Coroutines started by the base presenter run in the screen's lifecycle scope, so they end
     * with that lifecycle.
     */
    override val coroutineScope: CoroutineScope get() = lifecycleScope

    private val rxBus: RxBus by inject()
    val analyticsManager: AnalyticsManager by lazy { getKoin().getOrCreateScope("environmentScope", named("Environment")).get() }

    /**
     * A null or blank code such as "  " both give false, so whitespace is not treated as an
     * invitation.
     */
    val fromInvitation: Boolean = !invitationCode.isNullOrBlank()

    init {
        // Although declared lazy, the manager is used on the very next line, so it is resolved
        // while the presenter is constructed.
        val createAccountManager: CreateAccountManager by lazy { getKoin().getOrCreateScope("environmentScope", named("Environment")).get() }
        createAccountManager.reset()
        // The id is assigned after reset, so it survives that call; a null code is stored as null.
        createAccountManager.invitationId = invitationCode
        if (fromInvitation)
            analyticsManager.trackEvent(AnalyticsEvent("login_from_invitation"))
    }

    /**
     * The same flag drives navigation visibility and disables the confirm button while a request
     * is in flight, which blocks a second submit.
     */
    override fun updateBottomBar(isRefreshing: Boolean) {
        setNavigationVisible(isRefreshing)
        (view as LoginViewProxy).binding.confirmButton.isEnabled = !isRefreshing
    }

    /**
     * Attempt authentication
     */
    fun login(email: String, password: String) {
        updateBottomBar(true)
        val provider = dataProvider as LoginDataProvider
        val authRequestBuilder = AuthRequest.Builder(provider.preferences)
        authRequestBuilder.setLogin(email)
        authRequestBuilder.setPassword(password)

        (provider.presenter as LoginPresenter).invitationCode?.let {
            authRequestBuilder.setInvitationId(it)
        }

        // The builder and provider are shared by the token, error and no-recaptcha handlers, so
        // each one finishes the same request.
        provider.recaptchaManager.requestToken(
            provider,
            LoginWithRecaptchaToken(authRequestBuilder, provider),
            { error -> RecaptchaLoginError(provider)(error as? Exception ?: Exception(error.toString())) },
            LoginWithoutRecaptcha(authRequestBuilder, provider)
        )
    }

    /**
     * Voucher info and the pending booking request are cleared first. Only the first matching
     * branch then runs, in priority order: invitation, then pending voucher, then requested
     * booking, then add-credit.
     */
    fun onLoginSuccess(bookingRequested: Boolean) {
        updateBottomBar(false)
        (activity as ContainerActivity).onUserLoggedIn()
        val provider = dataProvider as LoginDataProvider
        provider.voucherManager.voucherInfo = null
        provider.pendingBookingManager.setBookingRequest(null)
        if (fromInvitation) {
            selectBottomCategory(BottomBarable.Category.PROFILE)
            addFragment(
                BusinessInvitationSuccessFragment().apply {
                    arguments = bundleOf("param_navigation_type" to BusinessInvitationSuccessFragment.NavigationType.FromLoginDeeplink)
                },
                false
            )
        } else if (!provider.voucherManager.pendingVoucher.isNullOrBlank()) {
            selectBottomCategory(BottomBarable.Category.BOOKINGS)
            addFragment(AddVoucherFragment(), true)
        } else if (bookingRequested) {
            setToolbarTitle(MakeBookingContainerFragment::class.java.name)
            // Other subscribers on the bus receive this event and resume the booking creation that
            // was waiting for login.
            rxBus.subject.onNext(RelaunchPendingBookingCreationAfterLoginEvent())
        } else if (!provider.partnershipCodeManager.openAddCredit(activity)) {
            selectBottomCategory(BottomBarable.Category.PROFILE)
        }
    }

}
