/*
 * Walks the user through a fixed set of connection-troubleshooting steps and logs each step to
 * analytics. onStart reads the stored step from the data provider, renders it through showStep,
 * and restarts the provider's connection coroutine. showStep renders contact numbers directly,
 * runs a Play update check for APP_VERSION, and hands every other step to the view. Both the
 * update-check outcome and next() go back to the provider to change the step. The constructor and
 * several methods cast the provider to KeyConnectionIssueDataProvider, so any other IDataProvider
 * implementation throws ClassCastException at construction.
 */
package com.briraren.app.ui.presentation.screens.keyconnectionissue

import kotlinx.coroutines.launch
import kotlinx.coroutines.Job
import kotlinx.coroutines.CoroutineScope
import com.google.android.play.core.install.model.UpdateAvailability
import androidx.lifecycle.LifecycleCoroutineScope
import com.google.android.play.core.appupdate.AppUpdateInfo
import com.google.android.play.core.appupdate.AppUpdateManagerFactory
import com.google.android.play.core.install.model.AppUpdateType
import com.briraren.app.core.manager.AnalyticsLoggerAnnotation
import com.briraren.app.core.manager.AnalyticsManager
import com.briraren.app.core.manager.AsyncAnalyticsRetriever
import com.briraren.app.core.model.server.Init
import com.briraren.app.ui.presentation.presenter.BasePresenter
import com.briraren.app.ui.presentation.presenter.callPhoneNumber
import org.koin.core.qualifier.StringQualifier

@AnalyticsLoggerAnnotation
class KeyConnectionIssuePresenter(provider: KeyConnectionIssueDef.IDataProvider, view: KeyConnectionIssueDef.IView, private val lifecycleCoroutineScope: LifecycleCoroutineScope) :
    BasePresenter<KeyConnectionIssueDef.IDataProvider, KeyConnectionIssueDef.IView>(provider, view),
    KeyConnectionIssueDef.IPresenter, AsyncAnalyticsRetriever {

    /**
     * Exposes the lifecycle-bound scope to AsyncAnalyticsRetriever, so its work stops with the
     * owning lifecycle.
     */
    override val coroutineScope: CoroutineScope
        get() = lifecycleCoroutineScope

    // Resolved from the Koin "environmentScope" scope
    private val analyticsManager: AnalyticsManager by lazy {
        getKoin().getOrCreateScope("environmentScope", StringQualifier("Environment")).get<AnalyticsManager>()
    }
    /**
     * Starts at the name of the stored step, so the first showStep of that same step sends no
     * trackScreen call.
     */
    private var analyticsName = (provider as KeyConnectionIssueDataProvider).loadStep().toAnalyticsName()

    /**
     * Kept so onStart can cancel the previous setupConnection run, which leaves at most one run
     * active.
     */
    private var connectionJob: Job? = null

    override fun getScreenName(): String? = analyticsName

    override fun onSelectContact(contact: Init.Contact) {
        callPhoneNumber(contact.number) {
            activity.onBackPressed()
        }
    }

    /**
     * Returns false, so the presenter never reports the back press as consumed.
     */
    override fun isBackHandled(): Boolean {
        return false
    }

    override fun closeScreen() {
        activity?.onBackPressed()
    }

    override fun showStep(step: Step) {
        // Tracks only when the name changes: starting on REBOOT_APP and then showing APP_VERSION
        // sends "Connection Issues - App up to date" once, and showing APP_VERSION again sends
        // nothing.
        step.toAnalyticsName().let {
            if (it != analyticsName) {
                analyticsName = it
                analyticsManager.trackScreen(analyticsName, activity)
            }
        }

        when (step) {
            Step.CONTACT_NUMBERS -> view.showContactNumbers((dataProvider as KeyConnectionIssueDataProvider).contacts)
            Step.APP_VERSION -> {
                // The loading view appears only while the update-info task is still pending, and
                // either the success or the failure listener settles the step.
                AppUpdateManagerFactory.create(context).appUpdateInfo.also { task ->
                    if (task.isComplete.not()) {
                        view.showLoading()
                    }

                    task.addOnSuccessListener { info ->
                        if (info.updateAvailability() == UpdateAvailability.UPDATE_AVAILABLE) startAppUpdate(info) else next()
                    }
                    task.addOnFailureListener { next() }
                }
            }
            else -> view.showStep(step)
        }
    }

    override fun next() {
        (dataProvider as KeyConnectionIssueDataProvider).refreshStep()
    }

    override fun startAppUpdate(info: AppUpdateInfo) {
        (dataProvider as KeyConnectionIssueDataProvider).advanceStep()
        // The provider's step is advanced before the immediate update flow takes over the screen.
        AppUpdateManagerFactory.create(context).startUpdateFlowForResult(info, AppUpdateType.IMMEDIATE, activity, 123)
    }

    // Called when the screen resumes (the base fragment calls onResume() when it pauses).
    override fun onStart() {
        showStep((dataProvider as KeyConnectionIssueDataProvider).loadStep())
        connectionJob?.cancel()
        // Runs inside the lifecycle scope, so the connection setup is cancelled when that
        // lifecycle ends.
        connectionJob = lifecycleCoroutineScope.launch { (dataProvider as KeyConnectionIssueDataProvider).setupConnection() }
    }

    /**
     * toAnalyticsName maps each constant to exactly one name; showStep handles APP_VERSION and
     * CONTACT_NUMBERS itself and passes the rest to the view.
     */
    enum class Step {
        REBOOT_APP,
        APP_VERSION,
        APP_VERSION_UPDATED,
        REBOOT_BLUETOOTH,
        CONTACT_SUPPORT,
        CONTACT_NUMBERS
    }

    private fun Step.toAnalyticsName(): String =
        when (this) {
            Step.REBOOT_APP -> "Connection Issues - Kill app"
            Step.APP_VERSION -> "Connection Issues - App up to date"
            Step.APP_VERSION_UPDATED -> "KeyConnectionIssueAppUpdated"
            Step.REBOOT_BLUETOOTH -> "Connection Issues - Bluetooth"
            Step.CONTACT_SUPPORT -> "Connection Issues - Contact CS"
            Step.CONTACT_NUMBERS -> "KeyConnectionIssueContact"
        }

}
