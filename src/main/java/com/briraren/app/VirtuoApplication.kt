/*
 * Application root that wires app-wide services at start-up and tears down a signed-in user's
 * state on logout. onCreate starts Koin first and opens the "environmentScope" and "userScope"
 * scopes, because every later lookup resolves from them. It then sets up preferences, the theme,
 * Leanplum, shortcuts, a battery receiver, periodic refresh work, analytics lifecycle callbacks
 * and a global RxJava error handler. getNotification builds the car connection notification once
 * and caches it in CarConnectionNotificationCreator for later calls. clearUserSession clears
 * user-scoped state in a fixed order and deletes the user scope only after its last user-scoped
 * lookup.
 */
package com.briraren.app

import android.app.Activity
import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.app.job.JobScheduler
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Build
import android.util.Log
import androidx.appcompat.app.AppCompatDelegate
import androidx.core.app.NotificationCompat
import androidx.core.content.ContextCompat
import androidx.core.content.edit
import androidx.multidex.MultiDexApplication
import com.google.android.gms.auth.api.signin.GoogleSignIn
import com.google.android.gms.maps.MapsInitializer
import com.briraren.app.core.bus.event.DisconnectedEvent
import com.briraren.app.core.injection.getEnvironmentInstance
import com.briraren.app.core.injection.getUserInstance
import com.briraren.app.core.manager.AnalyticsActivityObserver
import com.briraren.app.core.manager.AnalyticsScreenNameSender
import com.briraren.app.core.manager.CreateAccountManager
import com.briraren.app.core.manager.FeatureManager
import com.briraren.app.core.manager.GoogleSignInManager
import com.briraren.app.core.manager.IdentityManager
import com.briraren.app.core.manager.ShortcutHelperManager
import com.briraren.app.core.manager.UserManager
import com.briraren.app.core.manager.VirtuoLifecycleInterceptor
import com.briraren.app.core.manager.VoucherManager
import com.briraren.app.core.manager.car.CarConnectionNotificationCreator
import com.briraren.app.core.manager.car.CarNotificationInterface
import com.briraren.app.core.receiver.BatteryLevelReceiver
import com.briraren.app.core.service.ActionsDoorsService
import com.briraren.app.core.service.BookingAndUserRefreshWorker
import com.briraren.app.core.util.ActivitiesWatcher
import com.briraren.app.core.util.CrashlyticsUtil
import com.briraren.app.core.util.VLog
import com.briraren.app.core.util.VPreference
import com.briraren.app.core.util.extract
import com.briraren.app.ui.presentation.presenter.BasePresenter
import com.briraren.app.ui.presentation.screens.splash.SplashActivity
import com.briraren.presentation.provider.BaseDataProvider
import com.leanplum.Leanplum
import com.leanplum.LeanplumActivityHelper
import com.callebex.sdk.OtaNotificationInterface
import com.virtuo.customer.R
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.plugins.RxJavaPlugins
import io.reactivex.schedulers.Schedulers
import org.koin.android.ext.android.get
import org.koin.android.ext.android.getKoin
import org.koin.core.context.GlobalContext
import org.koin.core.qualifier.named
import org.koin.java.KoinJavaComponent
import java.io.IOException

/**
 * Root application.
 */
class VirtuoApplication : MultiDexApplication(), OtaNotificationInterface, CarNotificationInterface {

    companion object {

        /**
         * Throws RuntimeException when the activity's application is not a VirtuoApplication, so
         * callers never get a null back.
         */
        @JvmStatic
        fun fromActivity(activity: Activity) = when (val app = activity.application) {
            is VirtuoApplication -> app
            else -> throw RuntimeException("Invalid Application")
        }

        @JvmStatic
        fun fromDataProvider(dataProvider: BaseDataProvider<*>): VirtuoApplication {
            // Requires the provider's presenter to be a BasePresenter whose activity is non-null;
            // otherwise the cast or the !! throws before fromActivity is reached.
            val basePresenter = dataProvider.presenter as BasePresenter<*, *>
            return fromActivity(basePresenter.activity!!)
        }
    }

    @JvmField
    val activitiesWatcher = ActivitiesWatcher()

    override fun onCreate() {
        super.onCreate()

        // The renderer callback is empty, so nothing waits on the renderer choice.
        MapsInitializer.initialize(applicationContext, MapsInitializer.Renderer.LATEST) { }

        // Koin must start before any get() or getKoin() call below, or those lookups have no
        // container to resolve from.
        org.koin.core.context.startKoin(StartKoinBlock(this))
        // Both scopes are created here, so the later getOrCreateScope calls with the same ids
        // return these instances instead of new ones.
        getKoin().getOrCreateScope("environmentScope", named("Environment"))
        getKoin().getOrCreateScope("userScope", named("User"))

        // resolve the preferences before the UI setup
        get<VPreference>().sharedPreferences
        // Forces light mode for the whole app, whatever the system setting.
        AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO)

        // initialize Leanplum
        GlobalContext.get().get<VPreference>().let { preference ->
            val tokens: FeatureManager =
                GlobalContext.get().getOrCreateScope("environmentScope", named("Environment")).get()
            get<VPreference>().sharedPreferences
            get<VPreference>().sharedPreferences
            // Leanplum gets the application context and activity lifecycle callbacks before any
            // activity starts.
            Leanplum.setApplicationContext(this)
            LeanplumActivityHelper.enableLifecycleCallbacks(this)

            // initialize static shortcuts
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N_MR1) {
                // Dynamic app shortcuts need API 25 (N_MR1), so older devices skip this block.
                val shortcutManager: ShortcutHelperManager =
                    getKoin().getOrCreateScope("environmentScope", named("Environment")).get()
                shortcutManager.addCommonShortcuts()
            }
        }

        // register low battery broadcast receiver
        val intentFilter = IntentFilter()
        // The receiver gets both the battery-low and battery-okay transitions, so it can react
        // when the level drops and when it recovers.
        intentFilter.addAction(Intent.ACTION_BATTERY_LOW)
        intentFilter.addAction(Intent.ACTION_BATTERY_OKAY)
        registerReceiver(BatteryLevelReceiver(), intentFilter)

        // handle backgroud actions
        BookingAndUserRefreshWorker.enqueuePeriodicWork(this)

        // handle analytics
        val loggerList = arrayListOf(
            KoinJavaComponent.getKoin().getOrCreateScope("environmentScope", named("Environment"))
                .get<AnalyticsScreenNameSender>(),
            KoinJavaComponent.getKoin().getOrCreateScope("environmentScope", named("Environment"))
                .get<VirtuoLifecycleInterceptor>()
        )

        // Sends every activity's lifecycle events to the screen-name sender and the lifecycle
        // interceptor resolved above.
        registerActivityLifecycleCallbacks(AnalyticsActivityObserver(loggerList, true, false))
        registerActivityLifecycleCallbacks(activitiesWatcher)

        // uncatched rxjava exceptions
        RxJavaPlugins.setErrorHandler { error ->
            if (!extract(InterruptedException::class.java, error))
                // Errors that extract finds an InterruptedException in are dropped; every other
                // undelivered Rx error is logged as a non-fatal crash instead of crashing the app.
                CrashlyticsUtil.logNonFatal(error)
        }
    }

    /**
     * Undoes the activitiesWatcher registration made in onCreate.
     */
    override fun onTerminate() {
        super.onTerminate()
        unregisterActivityLifecycleCallbacks(activitiesWatcher)
    }

    /**
     * Incoming notifications are ignored; getNotification always supplies its own.
     */
    override fun setNotification(notification: Notification) {}

    /**
     * Returns the cached notification when one exists; otherwise it builds one, stores it, and
     * returns it, so later calls reuse the same instance.
     */
    override fun getNotification(): Notification {
        val appContext: Context = applicationContext
        return CarConnectionNotificationCreator.notification ?: let {
            // Tapping the notification starts SplashActivity in a fresh task; NEW_TASK is needed
            // because the intent starts from a non-activity context.
            val pendingIntent = PendingIntent.getActivity(
                appContext,
                0,
                Intent(appContext, SplashActivity::class.java).apply {
                    addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
                }, PendingIntent.FLAG_IMMUTABLE
            )

            // Notification channels exist only from API 26, and creating "virtuo_car" again with
            // the same id does not make a second channel.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                val notificationChannel = NotificationChannel("virtuo_car", appContext.getText(R.string.notification_car), NotificationManager.IMPORTANCE_DEFAULT)
                val mNotificationManager: NotificationManager? =
                    appContext.getSystemService(NOTIFICATION_SERVICE) as NotificationManager?
                mNotificationManager?.createNotificationChannel(notificationChannel)
            }

            // The builder's channel id must match the "virtuo_car" channel created above, or the
            // notification has no channel on API 26+.
            val notification = NotificationCompat.Builder(appContext, "virtuo_car").apply {
                setSmallIcon(R.drawable.ic_stat_notification)
                setContentText(appContext.getString(R.string.notification_content))

                // The notification is dismissed when the user taps it.
                setAutoCancel(true)
                setColor(ContextCompat.getColor(appContext, R.color.grey))

                setContentIntent(pendingIntent)

                // Set the open doors button
                addAction(
                    0, appContext.getString(R.string.notif_open_doors),
                    PendingIntent.getService(
                        appContext, 10,
                        Intent(appContext, ActionsDoorsService::class.java).apply {
                            // Request codes 10 and 11 differ so the open and close PendingIntents
                            // stay separate; with one shared code and the same target service,
                            // FLAG_UPDATE_CURRENT would overwrite the first intent's extras with
                            // the second's.
                            putExtra("action_type", "action_open_doors")
                        }, PendingIntent.FLAG_IMMUTABLE
                                or PendingIntent.FLAG_UPDATE_CURRENT
                    )
                )

                // Set the close doors button
                addAction(
                    0, appContext.getString(R.string.notif_close_doors),
                    PendingIntent.getService(
                        appContext, 11,
                        Intent(appContext, ActionsDoorsService::class.java).apply {
                            putExtra("action_type", "action_close_doors")
                        }, PendingIntent.FLAG_IMMUTABLE
                                or PendingIntent.FLAG_UPDATE_CURRENT
                    )
                )
            }.build()

            // The cache is written after building so the next getNotification call returns early.
            CarConnectionNotificationCreator.notification = notification
            notification
        }
    }

    /**
     * Clears the session in a fixed order: car link, manager state and preferences, the HTTP
     * cache, cards, bookings, refresh jobs, the DisconnectedEvent, scheduled jobs, then identity.
     * The user scope is deleted only after the last getUserInstance call. Environment-scoped
     * resets, Google sign-out and a broadcast to stop services follow.
     */
    fun clearUserSession() {
        // disconnect from car
        val userManager: UserManager = getUserInstance(UserManager::class.java)

        // The disconnect is fire-and-forget; subscribe() has no error callback, so a failure goes
        // to the RxJava handler set in onCreate.
        userManager.vehicleStateManager.currentCarConnector()?.disconnect()?.subscribeOn(Schedulers.io())
            ?.observeOn(AndroidSchedulers.mainThread())
            ?.subscribe()

        // manually clear unrelated data
        userManager.setSessionCookie(null)
        // The in-memory user is cleared so a stale profile cannot outlive the session.
        userManager.currentUser = null

        // clear user data
        userManager.preference.sharedPreferences.edit {
            // The stored user is removed so it is not reloaded on the next start.
            remove("pref_user")
        }

        // clear cached network
        userManager.apply {
            try {
                // evictAll can throw IOException; the error is logged and the rest of the cleanup
                // still runs.
                serviceProvider.httpCache.evictAll()
            } catch (e: IOException) {
                VLog.log(e, null, Log.ERROR)
            }
        }

        // clear user credit cards
        val creditCardManager = userManager.creditCardManager
        // apply() writes the removal asynchronously, and the flow update on the next line pushes
        // an empty list to current observers at once.
        creditCardManager.preference.sharedPreferences.edit().remove("pref_cards").apply()
        creditCardManager.cardsFlow.value = emptyList()

        // clear user bookings
        val bookingManager = userManager.bookingManager
        // Bookings cached by the booking manager are cleared.
        bookingManager.clear()

        // cancel running jobs
        val stateManager = userManager.vehicleStateManager
        // cancel BLE job
        stateManager.bleRefreshJob?.cancel()

        // cancel Vehicle state job
        stateManager.apiRefreshJob?.cancel()

        // notify the disconnection
        val event = DisconnectedEvent()

        // The event is posted after the managers are cleared, so subscribers reacting to it
        // already see the emptied state.
        userManager.rxBus.subject.onNext(event)

        // cancel any on going at job
        userManager.appContext.getSystemService(Context.JOB_SCHEDULER_SERVICE).let {
            val jobScheduler = it as JobScheduler
            // cancelAll cancels every job this app has scheduled, not only the user-specific ones.
            jobScheduler.cancelAll()
        }

        // clear identity
        getUserInstance(IdentityManager::class.java).clearIdentity()

        // clear user scope
        getKoin().deleteScope("userScope")

        // reset vouchers
        val voucherManager: VoucherManager = getEnvironmentInstance(VoucherManager::class.java)
        // The voucher manager is environment-scoped, so it outlives the user scope and is reset by
        // hand here.
        voucherManager.reset(true)

        // reset account creation
        getEnvironmentInstance(CreateAccountManager::class.java).reset()

        // sign out from Google
        val googleSignInManager: GoogleSignInManager = getEnvironmentInstance(GoogleSignInManager::class.java)
        // The sign-out result is ignored through an empty completion listener.
        GoogleSignIn.getClient(googleSignInManager.context, googleSignInManager.signInOptions)
            .signOut()
            .addOnCompleteListener { }

        // terminate running services
        sendBroadcast(Intent("com.virtuo.customer_intent_kill_receiver"))
    }
}
