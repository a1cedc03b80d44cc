/*
 * Drives the Google account association screen, working with the view proxy. The proxy disables
 * input through updateBottomBar(true) and then launches association on scope. onAssociationSuccess
 * later calls updateBottomBar(false) and routes the user. isSyveFenVerifyPictures handles toolbar
 * menu clicks by clearing account state. Both paths cast dataProvider to
 * GoogleAccountAssociationDataProvider to reach its managers.
 */
package com.briraren.app.ui.presentation.screens.googleaccountassociation

import androidx.lifecycle.LifecycleCoroutineScope
import com.briraren.app.core.bus.RxBus
import com.briraren.app.core.bus.event.RelaunchPendingBookingCreationAfterLoginEvent
import com.briraren.app.core.manager.AnalyticsEvent
import com.briraren.app.core.manager.AnalyticsLoggerAnnotation
import com.briraren.app.core.manager.AnalyticsManager
import com.briraren.app.core.util.AndroidUtil
import com.briraren.app.core.util.AppScope
import com.briraren.app.ui.activity.ContainerActivity
import com.briraren.app.ui.presentation.BottomBarable
import com.briraren.app.ui.presentation.presenter.BasePresenter
import com.briraren.app.ui.presentation.screens.addvoucher.AddVoucherFragment
import com.briraren.app.ui.presentation.screens.endrentalverifypictures.SyveFenVerifyPicturesPresenter
import com.briraren.app.ui.presentation.screens.makebookingcontainer.MakeBookingContainerFragment
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import org.koin.core.component.inject
import org.koin.core.qualifier.named

@AnalyticsLoggerAnnotation(tag = "Enter password")
class GoogleAccountAssociationPresenter(
    provider: GoogleAccountAssociationDataProvider,
    view: GoogleAccountAssociationViewProxy,
    lifecycleCoroutineScope: LifecycleCoroutineScope
) :
    BasePresenter<GoogleAccountAssociationDef.IDataProvider, GoogleAccountAssociationDef.IView>(
        provider,
        view
    ),
    GoogleAccountAssociationDef.IPresenter {

    val scope: LifecycleCoroutineScope = lifecycleCoroutineScope

    /**
     * Koin's inject is lazy, so the bus is resolved on first use.
     */
    private val rxBus: RxBus by inject()
    /**
     * Resolved on first use from the Koin scope "environmentScope", which getOrCreateScope creates
     * if it does not exist yet.
     */
    val analyticsManager: AnalyticsManager by lazy {
        getKoin().getOrCreateScope("environmentScope", named("Environment"))
            .get()
    }

    /**
     * Tracks the dismissal event, hides the keyboard and clears account state; its Boolean result
     * is returned from the toolbar's menu click listener.
     */
    override fun isSyveFenVerifyPictures(): Boolean {
        analyticsManager.trackEvent(AnalyticsEvent(eventName = "google_account_binding_dismissed"))
        AndroidUtil.hideKeyboard(this.activity)
        (dataProvider as GoogleAccountAssociationDataProvider).apply {
            // cleanAccountManager is started with AppScope.launch, and the method does not wait
            // for it before clearing createAccountManager and returning.
            AppScope.launch {
                cleanAccountManager()
            }
            createAccountManager.clear()
        }
        return (this as Any) is SyveFenVerifyPicturesPresenter
    }

    override val coroutineScope: CoroutineScope = scope

    /**
     * isLoading true disables the confirm button, and false enables it again; the same flag is
     * passed on to setNavigationVisible.
     */
    override fun updateBottomBar(isLoading: Boolean) {
        (view as GoogleAccountAssociationViewProxy).binding.confirmButton.isEnabled = isLoading.not()
        setNavigationVisible(isLoading)
    }

    /**
     * The voucher info and pending booking request are cleared on every path, but voucherCode is
     * kept and decides the destination. For example, a code of "ABC" opens AddVoucherFragment
     * under BOOKINGS. A blank code with relaunchPendingBooking true posts the relaunch event.
     * Otherwise the PROFILE tab is selected.
     */
    fun onAssociationSuccess(relaunchPendingBooking: Boolean = false) {
        updateBottomBar(false)
        analyticsManager.trackEvent(AnalyticsEvent(eventName = "google_account_binding_success"))
        (this.activity as? ContainerActivity)?.finishContainer()
        (this.dataProvider as GoogleAccountAssociationDataProvider).apply {
            voucherManager.voucherInfo = null
            pendingBookingManager.setBookingRequest(null)
            if (voucherManager.voucherCode.isNullOrBlank().not()) {
                // a pending voucher code opens the voucher page
                selectBottomCategory(BottomBarable.Category.BOOKINGS)
                addFragment(AddVoucherFragment(), true)
            } else if (relaunchPendingBooking) {
                setToolbarTitle(MakeBookingContainerFragment::class.java.name)
                // The event goes out only after the pending booking request has been set to null
                // above.
                rxBus.bus.onNext(RelaunchPendingBookingCreationAfterLoginEvent())
            } else {
                selectBottomCategory(BottomBarable.Category.PROFILE)
            }
        }
    }
}
