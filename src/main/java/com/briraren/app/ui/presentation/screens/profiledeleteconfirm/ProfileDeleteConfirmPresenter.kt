/*
 * Finishes the account deletion once the data provider reports success. It hides navigation, sends
 * analytics, clears the stored user session, tells the container activity the user logged out and
 * selects the profile tab. The data provider runs on the fragment's lifecycle scope, so a deletion
 * still in flight is cancelled when that lifecycle is destroyed.
 */
package com.briraren.app.ui.presentation.screens.profiledeleteconfirm

import androidx.lifecycle.LifecycleCoroutineScope
import com.briraren.app.VirtuoApplication
import com.briraren.presentation.provider.BaseDataProvider
import com.briraren.app.core.manager.AnalyticsLoggerAnnotation
import com.briraren.app.core.manager.AnalyticsManager
import com.briraren.app.core.util.CrashlyticsUtil
import com.briraren.app.ui.activity.ContainerActivity
import com.briraren.app.ui.presentation.BottomBarable
import com.briraren.app.ui.presentation.presenter.BasePresenter
import com.leanplum.Leanplum
import kotlinx.coroutines.CoroutineScope
import org.joda.time.DateTime
import org.koin.core.qualifier.named

@AnalyticsLoggerAnnotation(tag = "Delete Profile")
class ProfileDeleteConfirmPresenter(
    provider: ProfileDeleteConfirmDataProvider,
    view: ProfileDeleteConfirmViewProxy,
    private val lifecycleScope: LifecycleCoroutineScope
) : BasePresenter<ProfileDeleteConfirmDef.IDataProvider, ProfileDeleteConfirmViewProxy>(provider, view),
    ProfileDeleteConfirmDef.IPresenter {

    override val coroutineScope: CoroutineScope
        get() = lifecycleScope

    private val analyticsManager: AnalyticsManager by lazy {
        getKoin().getOrCreateScope("environmentScope", named("Environment")).get<AnalyticsManager>()
    }

    /**
     * Handles account deletion events.
     */
    fun onAccountDeleted() {
        setNavigationVisible(false)
        analyticsManager.run {
            // The Crashlytics, wrapper and Leanplum events are sent only when analytics is
            // enabled, but trackLogout below runs either way.
            if (isAnalyticsEnabled) {
                CrashlyticsUtil.log("Delete Account")
                firebaseAmplitudeWrapper.logEvent(null, "Delete_Account")
                val date = DateTime().toString("yyyy-MM-dd'T'HH:mm:ssZZ")
                Leanplum.track(
                    "delete_account",
                    mapOf("date" to date)
                )
            }
            trackLogout("user_initiated")
        }
        // The session is cleared after the logout is tracked and before the activity's logout
        // handling runs.
        VirtuoApplication.fromDataProvider(dataProvider as BaseDataProvider<*>).clearUserSession()
        (activity as ContainerActivity).onLoggedOut()
        selectBottomCategory(BottomBarable.Category.PROFILE)
    }
}
