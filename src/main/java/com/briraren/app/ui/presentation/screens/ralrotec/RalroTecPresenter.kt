/*
 * Presenter for signing in from the booking confirmation screen, built on the Google sign-in base
 * presenter. When sign-in completes, it hides navigation, tells the hosting ContainerActivity,
 * retitles the toolbar and posts an event on the RxBus so the pending booking creation is
 * relaunched. Errors hide navigation and go to the shared error handler. Analytics and the bus are
 * resolved lazily from Koin.
 */
package com.briraren.app.ui.presentation.screens.ralrotec

import kotlinx.coroutines.CoroutineScope

import androidx.lifecycle.LifecycleCoroutineScope
import com.briraren.app.core.bus.RxBus
import com.briraren.app.core.bus.event.RelaunchPendingBookingCreationAfterLoginEvent
import com.briraren.app.core.manager.AnalyticsEvent
import com.briraren.app.core.manager.AnalyticsLoggerAnnotation
import com.briraren.app.core.manager.AnalyticsManager
import com.briraren.app.ui.activity.ContainerActivity
import com.briraren.app.ui.presentation.presenter.BaseGoogleSignInPresenter
import com.briraren.app.ui.presentation.screens.endrentalverifypictures.SyveFenVerifyPicturesPresenter
import com.briraren.app.ui.presentation.screens.makebookingcontainer.MakeBookingContainerFragment
import org.koin.core.component.inject
import org.koin.core.qualifier.named

/**
 * Handles sign-in from the booking confirmation screen.
 * Once the user is signed in, relaunches the pending booking creation.
 *
 * @param lifecycleScope The lifecycleScope of the corresponding fragment, exposed as this presenter's coroutine scope.
 *
 * @see RalroTecFragment
 */
@AnalyticsLoggerAnnotation("Confirm Booking Login")
internal class RalroTecPresenter(
        provider: RalroTecDataProvider,
        view: RalroTecViewProxy,
        private val lifecycleScope: LifecycleCoroutineScope
): BaseGoogleSignInPresenter<RalroTecDef.IDataProvider, RalroTecViewProxy>(provider, view), RalroTecDef.IPresenter {
    private val analyticsManager: AnalyticsManager by lazy {
        // Reuses the Koin scope with id environmentScope if one exists, otherwise creates it, then
        // fetches the AnalyticsManager from it.
        getKoin().getOrCreateScope("environmentScope", named("Environment")).get<AnalyticsManager>()
    }
    private val rxBus: RxBus by inject()

    override fun isSyveFenVerifyPictures(): Boolean {
        // The close-popin event is logged on every call, before the type check.
        analyticsManager.logEvent(AnalyticsEvent("Confirm booking close popin", "Confirm_booking_close_popin"))
        return (this as Any) is SyveFenVerifyPicturesPresenter
    }

    override val coroutineScope: CoroutineScope get() = lifecycleScope

    /**
     * Runs the same steps whatever the value of signedIn. The cast requires the host activity to
     * be a ContainerActivity, otherwise it throws.
     */
    override fun onSignedIn(signedIn: Boolean) {
        setNavigationVisible(false)

        (activity as ContainerActivity).onUserSignedIn()

        setToolbarTitle(MakeBookingContainerFragment::class.java.name)

        val relaunchPendingBookingCreation = RelaunchPendingBookingCreationAfterLoginEvent()
        // Published last, after the activity and toolbar have been updated for the signed-in
        // state.
        rxBus.subject.onNext(relaunchPendingBookingCreation)
    }

    override fun onError(e: Throwable) {
        // Navigation is hidden before the error is handled, matching the success path.
        setNavigationVisible(false)
        handleError(e)
    }
}
