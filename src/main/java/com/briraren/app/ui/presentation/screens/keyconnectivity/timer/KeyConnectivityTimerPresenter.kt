/*
 * Presenter for the timer screen, tagged for analytics, that starts the box reboot as soon as it
 * is built. It routes failures to a help contact screen. Its coroutines run in the fragment's
 * lifecycle scope, and it holds the pending network retry job so the reconnect path can cancel it.
 */
package com.briraren.app.ui.presentation.screens.keyconnectivity.timer

import androidx.lifecycle.LifecycleCoroutineScope
import com.briraren.app.core.manager.AnalyticsLoggerAnnotation
import com.briraren.app.core.manager.AnalyticsManager
import com.briraren.app.core.model.server.Init
import com.briraren.app.ui.presentation.presenter.BasePresenter
import com.briraren.app.ui.presentation.screens.contactcountry.ContactCountryFragment
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import org.koin.core.qualifier.named

@AnalyticsLoggerAnnotation(tag = "Connection Issues - Timer")
class KeyConnectivityTimerPresenter(
    dataProvider: KeyConnectivityTimerDataProvider,
    view: KeyConnectivityTimerViewProxy,
    val lifecycleScope: LifecycleCoroutineScope
) : BasePresenter<KeyConnectivityTimerDef.IDataProvider, KeyConnectivityTimerDef.IView>(dataProvider, view), KeyConnectivityTimerDef.IPresenter {

    val analyticsManager by lazy {
        getKoin().getOrCreateScope("environmentScope", named("Environment")).get<AnalyticsManager>()
    }
    /**
     * Null until the first network error. After that, rebootBox sets it on each retry, and
     * reconnect cancels it once the vehicle is connected.
     */
    internal var noNetworkJob: Job? = null

    init {
        // Runs during construction, so the reboot request starts before the fragment receives the
        // presenter.
        dataProvider.rebootBox()
    }

    override val coroutineScope: CoroutineScope
        get() = lifecycleScope

    /**
     * Open contacts for help
     */
    fun showContactCountryScreen() {
        // Loading is cleared before the screen switch so the indicator does not stay up behind the
        // contact screen.
        setLoading(false)
        openScreen(
            ContactCountryFragment.newInstance(
                (dataProvider as KeyConnectivityTimerDataProvider).findVirtuoHelpContacts() as ArrayList<Init.Contact>
            ),
            false,
            true
        )
    }
}
