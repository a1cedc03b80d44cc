/*
 * Runs app startup behind the splash screen. The constructor starts a launch performance trace,
 * records first-open or first-launch state, reports feature flags to Amplitude, may enqueue the
 * inspection worker, and launches the data provider once feature settings (and, when already
 * available, remote config activation) complete. onDataLoaded then schedules the next screen
 * unless a forced update applies, and onStart repeats that if the data arrived earlier. Failed
 * startup and forced updates surface through the retry button on SplashViewProxy, whose update
 * flow reports back through onActivityResult.
 */
package com.briraren.app.ui.presentation.screens.splash

import android.app.Activity
import android.content.Intent
import android.os.Handler
import android.view.View
import androidx.lifecycle.LifecycleCoroutineScope
import com.amplitude.android.events.Identify
import com.google.android.play.core.appupdate.AppUpdateInfo
import com.google.android.play.core.appupdate.AppUpdateManager
import com.google.android.play.core.appupdate.AppUpdateManagerFactory
import com.google.firebase.perf.FirebasePerformance
import com.google.firebase.perf.metrics.Trace
import com.google.firebase.ktx.Firebase
import com.google.firebase.remoteconfig.ktx.remoteConfig
import com.briraren.app.core.manager.AnalyticsLoggerAnnotation
import com.briraren.app.core.manager.AnalyticsManager
import com.briraren.app.core.manager.FeatureManager
import com.briraren.app.core.model.Feature
import com.briraren.app.core.model.Version
import com.briraren.app.core.service.AsyncInspectionAndImageWorker
import com.briraren.app.core.service.BookingNotificationUpdateWorker
import com.briraren.app.core.util.VPreference
import com.briraren.app.core.util.markFirstLaunchDone
import com.briraren.app.ui.presentation.presenter.BasePresenter
import app.ui.dispatch.RunnableDispatcher
import com.briraren.app.ui.presentation.screens.welcome.WelcomeFragment
import com.leanplum.Leanplum
import com.virtuo.customer.R
import kotlinx.coroutines.CoroutineScope
import org.joda.time.DateTime
import org.koin.core.qualifier.named

/**
 * The [SplashPresenter] takes care of loading the configuration and be ready to set the
 * activity content.
 *
 * @param dataProvider A [SplashDataProvider]
 * @param view A [SplashViewProxy]
 * @param lifecycleCoroutineScope The scope returned by [getCoroutineScope]
 */
@AnalyticsLoggerAnnotation(tag = "Splash")
internal class SplashPresenter(
    dataProvider: SplashDataProvider,
    view: SplashViewProxy,
    lifecycleCoroutineScope: LifecycleCoroutineScope
) : BasePresenter<SplashDef.IDataProvider, SplashDef.IView>(dataProvider, view), SplashDef.IPresenter {

    /**
     * Resolved from the Koin environmentScope on first use; the constructor always reaches it, so
     * it exists once construction ends.
     */
    override val analyticsManager: AnalyticsManager by lazy {
        getKoin().getOrCreateScope("environmentScope", named("Environment")).get<AnalyticsManager>()
    }
    /**
     * Resolved from the same Koin scope no later than the settingsTask read in the constructor.
     */
    private val featureManager: Lazy<FeatureManager> = lazy {
        getKoin().getOrCreateScope("environmentScope", named("Environment")).get<FeatureManager>()
    }
    val appUpdateManager: AppUpdateManager = AppUpdateManagerFactory.create(context)

    /**
     * Stays null until the Play update-info request succeeds; while null, the update click in
     * SplashViewProxy starts no flow.
     */
    var appUpdateInfo: AppUpdateInfo? = null

    /**
     * Started in the constructor and stopped in scheduleNavigation, so it measures the time until
     * navigation is scheduled.
     */
    private val appLaunchTrace: Trace = FirebasePerformance.getInstance().newTrace("App Launch")

    var isResumed = false

    /**
     * Lets onStart schedule navigation when the data finished loading before the screen started.
     */
    private var isDataLoaded = false

    override val coroutineScope: CoroutineScope = lifecycleCoroutineScope

    private val preferences by lazy { getKoin().get<VPreference>() }

    init {
        appLaunchTrace.start()

        if (WelcomeFragment.isFirstLaunch(preferences.preferences)) {
            // Record the first open time as a user property
            val firstOpenTime = DateTime().millis.toString()
            val wrapper = analyticsManager.firebaseAmplitudeWrapper
            wrapper.firebaseAnalytics?.setUserProperty("custom_first_open_time", firstOpenTime)
            wrapper.amplitude?.let { amplitude ->
                val identify = Identify()
                identify.set("custom_first_open_time", firstOpenTime)
                amplitude.identify(identify)
            }
        } else {
            activity.markFirstLaunchDone()
        }

        // Send the state of every feature that has a key as user property
        val featureFlags = Feature.values()
            .mapNotNull { feature -> feature.takeIf { !it.key.isBlank() } }
            .associate { it.key to featureManager.value.isEnabled(it) }
        analyticsManager.firebaseAmplitudeWrapper.amplitude?.let { amplitude ->
            val identify = Identify()
            identify.set("flags", featureFlags)
            amplitude.identify(identify)
        }

        // Background inspection and image sync is enqueued only for a logged-in user when a sync
        // is needed and no upload is pending.
        with(dataProvider as SplashDataProvider) {
            if (userManager.isLoggedIn()) {
                with(asyncProgrammer) {
                    if (needsSync() && !hasPendingUploads()) {
                        AsyncInspectionAndImageWorker.enqueue(
                            (presenter as BasePresenter<*, *>).activity.applicationContext
                        )
                    }
                }
            }
        }

        val completion = { (dataProvider as SplashDataProvider).launch() }
        val activatedFeatureSlot = featureManager.value.settingsTask

        // If the settings task is already complete, remote config is activated first and the
        // provider launches after activation; otherwise it launches when the task completes.
        // Complete listeners fire on failure too, so launch happens either way.
        if (activatedFeatureSlot.isComplete) {
            Firebase.remoteConfig.activate().addOnCompleteListener { completion() }
        } else {
            activatedFeatureSlot.addOnCompleteListener { completion() }
        }

        // Fetched asynchronously; a failed request leaves appUpdateInfo null.
        appUpdateManager.appUpdateInfo.addOnSuccessListener {
            this.appUpdateInfo = it
        }
    }

    override fun onResume() {
        // Cleared here and set in onStart; scheduleNavigation posts only while it is true.
        isResumed = false
    }

    override fun onStart() {
        isResumed = true
        // Covers data that finished loading before the screen started, since scheduleNavigation
        // then skipped posting.
        if (isDataLoaded) {
            runIfNoForcedUpdate {
                scheduleNavigation()
            }
        }
    }


    /**
     * Runs [onSuccess] unless a forced update is required, in which case the update
     * message and button are shown instead.
     */
    fun runIfNoForcedUpdate(onSuccess: () -> Unit) {
        with(dataProvider as SplashDataProvider) {
            // The early return inside let leaves runIfNoForcedUpdate itself, so onSuccess is
            // skipped; e.g. a minimum of 5.1.0 shows the update message and button, while 5.0.0 or
            // a null minimum runs onSuccess.
            if (configurationLoader.isForceUpdate) {
                configurationLoader.minimumVersion?.let { minimumVersion ->
                    if (Version("5.0.34") < minimumVersion) {
                        with((this@SplashPresenter.view as SplashViewProxy).binding) {
                            updateMessage.visibility = View.VISIBLE
                            retryButton.setText(R.string.update_popup_cta)
                            retryButton.visibility = View.VISIBLE
                        }
                        return
                    }
                }
            }
            onSuccess.invoke()
        }
    }

    /**
     * Called once the data is loaded, schedules the navigation to the next screen.
     */
    override fun onDataLoaded() {
        // Set before the forced-update check so a later onStart can still navigate.
        isDataLoaded = true
        with(dataProvider as SplashDataProvider) {
            // The booking notification worker is scheduled only for a logged-in user with an
            // ongoing booking.
            if (userManager.isLoggedIn() && bookings.firstOngoingBooking != null) {
                context.let {
                    BookingNotificationUpdateWorker.schedule(it)
                }
            }
        }
        runIfNoForcedUpdate {
            scheduleNavigation()
        }
    }

    private fun scheduleNavigation() {
        appLaunchTrace.stop()
        // No delay when the user manager says to skip it, otherwise 500 ms.
        val delay = (if ((dataProvider as SplashDataProvider).userManager.shouldSkipDelay) 0 else 500).toLong()
        if (isResumed) {
            // The no-argument Handler posts on the calling thread's looper; nothing is posted
            // unless isResumed is true.
            Handler().postDelayed(RunnableDispatcher(this, 8), delay)
        }
    }

    override fun setLanguageAttributes() {
        val analytics = analyticsManager
        val context = analytics.context
        context.getString(R.string.locale_identifier)
        // User attributes are set only once Leanplum has started; the language comes from the
        // locale_identifier string resource.
        if (Leanplum.hasStarted()) {
            val language = context.getString(R.string.locale_identifier)
            Leanplum.setUserAttributes(mapOf("language" to language))
        }
    }

    /** Startup failed: the retry button lets the user launch it again. */
    override fun onInitFailed() {
        // Shows the retry button; tapping it in SplashViewProxy relaunches the data provider.
        SplashInitFailedAction(this).invoke()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // 123 is the request code SplashViewProxy passes to the immediate update flow; any result
        // other than RESULT_OK finishes the activity.
        if (requestCode == 123 && resultCode != Activity.RESULT_OK) {
            activity.finish()
        }
    }
}
