/*
 * Drives the update dialog. It logs screen views and events, owns the Play in-app update manager
 * and, on decline, tries to download the booking's key before dismissing. The view proxy calls
 * onDecline and reads appUpdateManager, analyticsManager and isMandatory directly, so those
 * members must stay public.
 */
package com.briraren.app.ui.presentation.screens.appupdate

import com.briraren.presentation.definition.Base
import androidx.lifecycle.LifecycleCoroutineScope
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.google.android.play.core.appupdate.AppUpdateManagerFactory
import com.google.android.play.core.install.model.InstallStatus
import com.briraren.app.core.manager.AnalyticsEvent
import com.briraren.app.core.manager.AnalyticsManager
import com.briraren.app.core.util.awaitNoReturn
import com.briraren.app.ui.presentation.presenter.BasePresenter
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.koin.core.qualifier.named

class AppUpdatePresenter(
    provider: AppUpdateDataProvider,
    view: AppUpdateViewProxy,
    val dialogFragment: BottomSheetDialogFragment,
    private val lifecycleScope: LifecycleCoroutineScope,
    val isMandatory: Boolean
) :
    BasePresenter<AppUpdateDef.IDataProvider, Base.IView>(provider, view),
    AppUpdateDef.IPresenter {

    val analyticsManager: AnalyticsManager by lazy {
        getKoin().getOrCreateScope("environmentScope", named("Environment")).get<AnalyticsManager>()
    }

    override val coroutineScope = lifecycleScope

    /**
     * Created during construction, so context is read from the base presenter before any lifecycle
     * callback runs.
     */
    val appUpdateManager = AppUpdateManagerFactory.create(context)

    init {
        // Registered once per presenter; when the download finishes, completeUpdate installs the
        // update and restarts the app.
        appUpdateManager.registerListener { state ->
            if (state.installStatus() == InstallStatus.DOWNLOADED) {
                appUpdateManager.completeUpdate()
            }
        }
    }

    override fun onStart() {
        // The screen name depends on isMandatory, giving separate mandatory and optional views in
        // analytics.
        analyticsManager.trackScreenView(activity, if (isMandatory) "App Update Modal Mandatory" else "App Update Modal Optional")
    }

    fun onDecline() {
        analyticsManager.trackEvent(AnalyticsEvent("app_update_decline"))
        (dataProvider as AppUpdateDataProvider).apply {
            // The download runs only with both a non-null key and a found booking; otherwise the
            // dialog closes at once.
            val booking = bookings.findBooking(bookingId)
            if (key != null && booking != null) {
                (presenter as AppUpdatePresenter).lifecycleScope.launch(Dispatchers.Main) {
                    // Failures are ignored; the dialog is dismissed either way
                    runCatching {
                        // Runs on the main dispatcher inside runCatching, so an exception here
                        // still reaches the dismiss below.
                        vehicleStateManager.resolveConnector(booking).downloadKey(key).awaitNoReturn()
                    }
                    (presenter as AppUpdatePresenter).dialogFragment.dismiss()
                }
            } else {
                (presenter as AppUpdatePresenter).dialogFragment.dismiss()
            }
        }
    }
}
